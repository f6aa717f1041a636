"""Service providers: the dashboard's enrolment status, company registration (step 1), payout
accounts (step 2), general questions (step 3), and the enrolled dashboard (today's bookings, the
booking list, ticket scan, payouts, your services, company profile).

Companies and their services are the ones area_onboarding.py keeps (state.data["onboarding"]):
a company registered here is the one steps 4-9 add services to. The enrolment status of each
service stays in the user's enrollmentStatus list (what users/auth/{id}/ returns); the steps 1-3
are read from what this module stores: the company, the user's payment detail, the answers.

Seed: seed_provider.json (the general questions; an enrolled provider "provider@example.com" with
its company, service, bookings with their tickets and payouts). Bookings fall on days counted from
today ("day": 0 is today), so the home tab always has today's bookings.
"""
import copy
import datetime
import math

import server
from server import ApiError, ok, field


def data(state):
    return state.data["provider"]


def onboarding(state):
    return state.data["onboarding"]


# The enrolled provider of the seed joins the users and the onboarding data on every reset.
_reset = server.State.reset


def _reset_with_provider(self):
    _reset(self)
    seed = self.data.get("provider")
    if not seed:
        return
    for raw in seed.get("users", []):
        self.users[raw["id"]] = server.new_user(raw)
    self.next_user_id = max(self.users, default=0) + 1
    if "onboarding" in self.data:
        self.data["onboarding"]["companies"] += copy.deepcopy(seed.get("companies", []))
        for sap in copy.deepcopy(seed.get("serviceAndProviders", [])):
            sap["answers"] = {int(k): v for k, v in sap.get("answers", {}).items()}
            self.data["onboarding"]["serviceAndProviders"].append(sap)


server.State.reset = _reset_with_provider


def as_int(value, name):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        raise ApiError(400, "%s: A valid integer is required." % name)


def text(body, name):
    """A multipart text field; the app writes a missing value as "null"."""
    value = body.get(name)
    value = value.strip() if isinstance(value, str) else value
    if value in (None, "", "null"):
        raise ApiError(400, "%s: This field is required." % name)
    return value


def company_or_none(state, user):
    return next((c for c in onboarding(state)["companies"] if c["ownerId"] == user["id"]), None)


def company_of(state, user):
    company = company_or_none(state, user)
    if company is None:
        raise ApiError(404, "Service provider not found.")
    return company


def today():
    return datetime.date.today()


def page_of(items, req, message):
    page = max(as_int(req.query.get("page", 1), "page"), 1)
    size = max(as_int(req.query.get("page_size", 10), "page_size"), 1)
    pages = max(math.ceil(len(items) / size), 1)
    if page > pages:
        raise ApiError(404, "Invalid page.")
    return ok(message, {
        "currentPage": page, "pageSize": size, "totalObjects": len(items), "totalPages": pages,
        "next": "?page=%d" % (page + 1) if page < pages else None,
        "previous": "?page=%d" % (page - 1) if page > 1 else None,
        "results": items[(page - 1) * size: page * size]})


# ---------------------------------------------------------------------------------------------
# Address, bank and wallet lists (the company and payout forms)
# ---------------------------------------------------------------------------------------------

def province_list(state, req):
    return ok("Province list.", state.data["provinces"])


def district_list(state, req):
    return ok("District list.", state.data["districts"])


def municipality_list(state, req):
    return ok("Municipality list.", state.data["municipalities"])


def bank_list(state, req):
    return ok("Bank list.", state.data["banks"])


def wallet_list(state, req):
    return ok("Wallet list.", state.data["wallets"])


# ---------------------------------------------------------------------------------------------
# Enrolment status and the company
# ---------------------------------------------------------------------------------------------

def questions_answered(state, company):
    answers = data(state)["answers"].get(str(company["id"]), {})
    return all(str(q["id"]) in answers for q in data(state)["generalQuestions"])


def unread_notifications(state, user):
    try:
        import area_dashboard
        return sum(1 for n in area_dashboard.notifications_of(state, user) if not n["read"])
    except Exception:  # no notifications kept for this user
        return 0


def enrollment_status(state, req):
    company = company_or_none(state, req.user)
    return ok("Enrollment status.", {
        "hasCompany": company is not None,
        "hasPayment": bool(req.user.get("hasPaymentDetail")),
        "hasGeneralQuestions": company is not None and questions_answered(state, company),
        "no_of_unread_notification": unread_notifications(state, req.user),
        "status": req.user.get("enrollmentStatus") or []})


def company_view(state, company, user):
    view = {k: v for k, v in company.items() if k not in ("ownerId", "contactPerson")}
    view["owner"] = user["username"]
    province = next((p for p in state.data["provinces"] if p["scode"] == company.get("province")), None)
    district = next((d for d in state.data["districts"] if d["dcode"] == company.get("district")), None)
    municipality = next((m for m in state.data["municipalities"] if m["id"] == company.get("municipality")), None)
    view["provinceName"] = province and province["name"]
    view["districtName"] = district and district["name"]
    view["municipalityName"] = municipality and municipality["gapaNapa"]
    return view


def get_my_sp_id(state, req):
    return ok("Service provider.", company_view(state, company_of(state, req.user), req.user))


def file_name(state, body, name):
    value = body.get(name)
    if not isinstance(value, dict) or not value.get("size"):
        raise ApiError(400, "%s: No file was submitted." % name)
    return server.keep_media(state, "provider", value)


def create_company(state, req):
    if company_or_none(state, req.user) is not None:
        raise ApiError(400, "You have already registered a company.")
    body = req.body
    province = as_int(text(body, "province"), "province")
    district = as_int(text(body, "district"), "district")
    municipality = as_int(text(body, "municipality"), "municipality")
    if not any(p["scode"] == province for p in state.data["provinces"]):
        raise ApiError(400, "province: Invalid pk \"%d\" - object does not exist." % province)
    if not any(d["dcode"] == district and d["scode"] == province for d in state.data["districts"]):
        raise ApiError(400, "district: Not a district of this province.")
    if not any(m["id"] == municipality and m["dcode"] == district for m in state.data["municipalities"]):
        raise ApiError(400, "municipality: Not a municipality of this district.")
    companies = onboarding(state)["companies"]
    company = {
        "id": max((c["id"] for c in companies), default=0) + 1, "ownerId": req.user["id"],
        "name": text(body, "name"), "status": "Pending", "province": province, "district": district,
        "municipality": municipality, "ward": text(body, "ward"),
        "panNumber": text(body, "pan_number"),
        "businessRegistrationNumber": text(body, "business_registration_number"),
        "panFile": file_name(state, body, "pan_file"),
        "businessRegistrationFile": file_name(state, body, "business_registration_file"),
        "latitude": body.get("latitude"), "longitude": body.get("longtitude"),
        "country": "Nepal", "dateCreated": server.now()}
    company["contactPerson"] = {
        "id": company["id"], "ofProvider": company["id"],
        "fullName": text(body, "contact_person[full_name]"),
        "address": text(body, "contact_person[address]"),
        "mobileNumber": text(body, "contact_person[mobile_number]"),
        "citizenshipNumber": text(body, "contact_person[citizenship_number]"),
        "citizenshipFrontFile": file_name(state, body, "contact_person[citizenship_front_file]"),
        "citizenshipBackFile": file_name(state, body, "contact_person[citizenship_back_file]")}
    companies.append(company)
    return ok("Company registered.", company_view(state, company, req.user), 201)


def contact_person(state, req):
    company = company_of(state, req.user)
    if as_int(req.params["id"], "id") != company["id"]:
        raise ApiError(403, "Not your company.")
    return ok("Contact person.", company.get("contactPerson"))


# ---------------------------------------------------------------------------------------------
# Payout accounts
# ---------------------------------------------------------------------------------------------

def own_user(req):
    if as_int(req.params["id"], "id") != req.user["id"]:
        raise ApiError(403, "You do not have permission to perform this action.")
    return req.user


def checked_rows(rows, names, kind):
    if rows is None:
        return []
    if not isinstance(rows, list):
        raise ApiError(400, "%s_list: Expected a list." % kind)
    priorities = set()
    for row in rows:
        for name in names:
            if row.get(name) in (None, ""):
                raise ApiError(400, "%s_list: %s: This field is required." % (kind, name))
        if str(row["priority"]) not in ("1", "2", "3"):
            raise ApiError(400, "%s_list: priority: Choose 1, 2 or 3." % kind)
        if str(row["priority"]) in priorities:
            raise ApiError(400, "%s_list: Each priority may be used once." % kind)
        priorities.add(str(row["priority"]))
    return rows


def add_update_payment_detail(state, req):
    user = own_user(req)
    banks = checked_rows(req.body.get("bank_list"), ("bank_name", "account_holder_name", "account_number", "priority"), "bank")
    wallets = checked_rows(req.body.get("wallet_list"), ("wallet_name", "wallet_holder_name", "wallet_id", "priority"), "wallet")
    if not banks:
        raise ApiError(400, "bank_list: Add at least one bank account.")
    if not all(any(b["name"] == row["bank_name"] for b in state.data["banks"]) for row in banks):
        raise ApiError(400, "bank_list: bank_name: Unknown bank.")
    # The app sends the id of the wallet type as wallet_name.
    if not all(any(str(w["id"]) == str(row["wallet_name"]) for w in state.data["wallets"]) for row in wallets):
        raise ApiError(400, "wallet_list: wallet_name: Unknown wallet.")
    user["paymentDetail"] = {
        "bankDetail": [{"id": i + 1, "bankName": r["bank_name"], "accountHolderName": r["account_holder_name"],
                        "accountNumber": str(r["account_number"]), "priority": int(r["priority"])}
                       for i, r in enumerate(banks)],
        "walletDetail": [{"id": i + 1, "walletName": int(r["wallet_name"]),
                          "walletHolderName": r["wallet_holder_name"], "walletId": str(r["wallet_id"]),
                          "priority": int(r["priority"])} for i, r in enumerate(wallets)]}
    user["hasPaymentDetail"] = True
    return ok("Payment detail saved.", "Payment detail saved.")


def get_payment_info(state, req):
    user = own_user(req)
    return ok("Payment info.", user.get("paymentDetail") or {"bankDetail": [], "walletDetail": []})


# ---------------------------------------------------------------------------------------------
# General questions
# ---------------------------------------------------------------------------------------------

def own_company(state, req):
    company = company_of(state, req.user)
    if as_int(field(req, "service_provider_id"), "service_provider_id") != company["id"]:
        raise ApiError(403, "Not your company.")
    return company


def general_questions(state, req):
    company = own_company(state, req)
    answers = data(state)["answers"].get(str(company["id"]), {})
    return ok("General questions.", [dict(q, answerOfUser=answers.get(str(q["id"])))
                                     for q in data(state)["generalQuestions"]])


def add_update_general_answers(state, req):
    company = own_company(state, req)
    rows = field(req, "answers")
    if not isinstance(rows, list) or not rows:
        raise ApiError(400, "answers: This field is required.")
    ids = {q["id"] for q in data(state)["generalQuestions"]}
    answers = data(state)["answers"].setdefault(str(company["id"]), {})
    for row in rows:
        if row.get("question_id") not in ids:
            raise ApiError(400, "question_id: Unknown question.")
        if not str(row.get("answer") or "").strip():
            raise ApiError(400, "answer: This field may not be blank.")
    for row in rows:
        answers[str(row["question_id"])] = {"answer": row["answer"].strip(), "answerBy": req.user["id"],
                                            "answerId": row["question_id"]}
    return ok("Answers saved.", "Answers saved.")


# ---------------------------------------------------------------------------------------------
# The enrolled dashboard: bookings, tickets, payouts, services
# ---------------------------------------------------------------------------------------------

def bookings_of(state, company):
    return [b for b in data(state)["bookings"] if b["company"] == company["id"]]


def booking_view(state, booking, company):
    day = (today() + datetime.timedelta(days=booking["day"])).isoformat()
    tickets = [dict(t, booking=booking["id"], forDate=day, bookingDate=day) for t in booking["tickets"]]
    view = {k: v for k, v in booking.items() if k not in ("company", "day", "tickets", "service")}
    view.update(bookedFor=day, bookingDate=day, tixList=tickets, totalPeople=len(tickets),
                bookingOf={"company": company["name"], "service": booking["service"]})
    return view


def total_tix_info(state, req):
    """A provider with no company yet has no bookings: zero counts."""
    company = company_or_none(state, req.user)
    todays = [booking_view(state, b, company) for b in (bookings_of(state, company) if company else []) if b["day"] == 0]
    return ok("Today's bookings.", {"upcomingBookings": todays, "todayBookingListCount": len(todays),
                                    "todayCustomerCount": sum(b["totalPeople"] for b in todays)})


def provider_bookings(state, req):
    company = company_of(state, req.user)
    bookings = sorted(bookings_of(state, company), key=lambda b: (-b["day"], -b["id"]))
    return page_of([booking_view(state, b, company) for b in bookings], req, "Bookings.")


def provider_booking_details(state, req):
    company = company_of(state, req.user)
    booking = next((b for b in bookings_of(state, company) if b["id"] == as_int(req.params["id"], "id")), None)
    if booking is None:
        raise ApiError(404, "Booking not found.")
    return ok("Tickets.", booking_view(state, booking, company)["tixList"])


def scan_activity_ticket(state, req):
    company = company_of(state, req.user)
    guid = field(req, "guid")
    for booking in bookings_of(state, company):
        for ticket in booking["tickets"]:
            if ticket["guid"] != guid:
                continue
            view = booking_view(state, booking, company)
            if booking["day"] > 0:
                raise ApiError(400, "This ticket is for %s: it can't be used before that day." % view["bookedFor"])
            if ticket["isDelivered"]:
                raise ApiError(400, "This ticket was already used on %s." % ticket["scannedDate"])
            ticket["isDelivered"] = True
            ticket["scannedDate"] = server.now()
            scanned = next(t for t in booking_view(state, booking, company)["tixList"] if t["guid"] == guid)
            return ok("Ticket verified.", dict(scanned, booking=str(booking["id"]), message="Ticket verified.",
                                               bookedBy={"email": booking["bookedBy"]["email"],
                                                         "mobile": booking["bookedBy"]["mobile"]},
                                               bookingOf=view["bookingOf"],
                                               ticketUrl="/media/tickets/%s.pdf" % guid))
    raise ApiError(404, "Ticket not found for your services.")


def saved_payments(state, req):
    company = company_of(state, req.user)
    payments = [dict(p, companyName=company["id"]) for p in data(state)["payouts"] if p["company"] == company["id"]]
    payments.sort(key=lambda p: p["paidDate"], reverse=True)
    for p in payments:
        p.pop("company")
    return page_of(payments, req, "Payouts.")


def services_of(state, company):
    return [s for s in onboarding(state)["serviceAndProviders"] if s["providerId"] == company["id"]]


def service_and_provider_list(state, req):
    company = company_of(state, req.user)
    status = {e.get("id"): e for e in req.user.get("enrollmentStatus") or []}
    return ok("Your services.", [{
        "id": s["id"], "ofService": s["serviceName"], "ofServiceId": s["serviceId"],
        "onboardingFinished": bool(status.get(s["id"], {}).get("enrollmentCompleted")),
        "currentPage": status.get(s["id"], {}).get("currentPage"), "serviceProvider": company["name"],
        "thumbnail": s["photos"][0]["path"] if s["photos"] else ""}
        for s in services_of(state, company)])


def own_service(state, req, sap_id):
    company = company_of(state, req.user)
    sap = next((s for s in services_of(state, company) if s["id"] == as_int(sap_id, "service_and_provider_id")), None)
    if sap is None:
        raise ApiError(404, "Service and provider not found.")
    return sap


def service_images(state, req):
    sap = own_service(state, req, req.params["id"])
    return ok("Photos.", [{"id": i + 1, "image": p["path"], "ofServiceAndProvider": sap["id"]}
                          for i, p in enumerate(sap["photos"])])


def pricing_list(state, req):
    """GET sp/pricing/ also lists the prices of the customers' activities (area_activities.py): the
    services that providers enrol are answered here, any other id there."""
    sap_id = req.query.get("service_and_provider_id")
    sap = next((s for s in onboarding(state)["serviceAndProviders"] if str(s["id"]) == str(sap_id).strip()), None)
    if sap is None:
        if _other_pricing is None:
            raise ApiError(404, "Service and provider not found.")
        return _other_pricing(state, req)
    inventories = {i["inventoryId"]: i for i in sap["inventories"]}
    return ok("Pricing.", [{
        "id": p["id"], "ageGroup": p["ageGroup"], "nationality": p["nationality"],
        "nprPrice": as_int(p["nprPrice"], "npr_price"), "usdPrice": as_int(p["usdPrice"], "usd_price"),
        "timeUnit": p.get("timeUnit"), "isStudent": p.get("isStudent"), "ofInventory": p["inventoryId"],
        "category": inventories.get(p["inventoryId"], {}).get("category"),
        "displayName": inventories.get(p["inventoryId"], {}).get("category")} for p in sap["pricings"]])


ROUTES = [
    ("GET", "/sp/province-list/", province_list, False),
    ("GET", "/sp/district-list/", district_list, False),
    ("GET", "/sp/municipality-list/", municipality_list, False),
    ("GET", "/sp/bank-list/", bank_list, False),
    ("GET", "/pf/wallet-list/", wallet_list, False),
    ("GET", "/users/auth/get_enrollment_status/", enrollment_status, True),
    ("GET", "/sp/provider/get_my_sp_id/", get_my_sp_id, True),
    ("POST", "/sp/provider/", create_company, True),
    ("GET", "/sp/provider/<id>/get_contact_person/", contact_person, True),
    ("POST", "/users/auth/<id>/add_update_payment_detail/", add_update_payment_detail, True),
    ("GET", "/users/auth/<id>/get_payment_info/", get_payment_info, True),
    ("POST", "/qs/general-questions/get_general_question_with_answer/", general_questions, True),
    ("POST", "/qs/general-questions/add_update_answer/", add_update_general_answers, True),
    ("GET", "/bk/total-tix-info/", total_tix_info, True),
    ("GET", "/bk/provider-bookings/", provider_bookings, True),
    ("GET", "/bk/provider-booking-details/<id>/", provider_booking_details, True),
    ("POST", "/bk/scan-activity-ticket/", scan_activity_ticket, True),
    ("GET", "/billing/service-provider-saved-payments/", saved_payments, True),
    ("GET", "/sp/provider/get_service_and_provider/", service_and_provider_list, True),
    ("GET", "/sp/service-and-provider-images/<id>/", service_images, True),
]

# GET sp/pricing/ is one path for both kinds of service: the route that an earlier area module added
# hands its work to pricing_list, which answers for the providers' services and passes on the rest.
_other_pricing = None
for _i, (_method, _path, _handler, _auth) in enumerate(server.ROUTES):
    if (_method, _path) == ("GET", "/sp/pricing/"):
        _other_pricing = _handler
        server.ROUTES[_i] = (_method, _path, pricing_list, _auth)
if _other_pricing is None:
    ROUTES.append(("GET", "/sp/pricing/", pricing_list, False))
