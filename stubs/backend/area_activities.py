"""Customer activities (find, view, book, review, bookings and tickets) and bus trips.

Seed: seed_activities.json (activities with their inventories, prices, booking and cancellation
policies, answers to the service questions and reviews; bus routes and trips). The categories are
the dashboard's service groups (seed_dashboard.json), the questions and the default policies the
onboarding module's (seed_onboarding.json). State under state.data["activities"]: the seeded
activities with the reviews users add, recent searches per user, the bookings with their
participants, contact person and tickets.

GET sp/inventory/, bk/booking-policy/{id}/ and bk/activity-cancel-policy/{id}/ are registered by the
onboarding module (a provider reads its own service there, with a token); this module does not
register them again but opens them to guests for the customer's view of a seeded activity (see
share_paths below).

Recent searches are stored per user where the request carries a Bearer token, which a handler sees
only if server.py hands it the headers (req.headers); without them no search is recorded.
"""
import datetime
import uuid

import area_hotel
import server
from server import ApiError, ok, field


def data(state):
    return state.data["activities"]


def as_int(value, name):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        raise ApiError(400, "%s: A valid integer is required." % name)


def page_of(req, items):
    """A page as the app's Paging sources read it; a page past the end is empty (the source stops there)."""
    page = max(1, as_int(req.query.get("page") or 1, "page"))
    size = max(1, as_int(req.query.get("page_size") or 10, "page_size"))
    pages = (len(items) + size - 1) // size
    return {"currentPage": page, "pageSize": size, "totalObjects": len(items), "totalPages": pages,
            "next": "?page=%d&page_size=%d" % (page + 1, size) if page < pages else None,
            "previous": "?page=%d&page_size=%d" % (page - 1, size) if page > 1 else None,
            "results": items[(page - 1) * size:page * size]}


def activity(state, activity_id):
    try:
        activity_id = int(activity_id)
    except (TypeError, ValueError):
        raise ApiError(400, "service_and_provider_id: A valid integer is required.")
    found = next((a for a in data(state)["activities"] if a["id"] == activity_id), None)
    if found is None:
        raise ApiError(404, "Service and provider not found.")
    return found


def token_user(state, req):
    """The user of the request's Bearer token on a route that does not require one, or None."""
    headers = getattr(req, "headers", None)
    if headers is None:
        return None
    scheme, _, token = (headers.get("Authorization") or "").strip().partition(" ")
    return state.users.get(state.tokens.get(token.strip())) if scheme in ("Bearer", "Token") else None


def average(reviews):
    return round(sum(r["rating"] for r in reviews) / len(reviews), 1) if reviews else 0.0


def lowest_price(item):
    prices = [p["nprPrice"] for p in item["pricings"]]
    return float(min(prices)) if prices else None


def list_item(item):
    """One activity as the list DTOs (PagingTrackedActivities, PagingActivitiesByCities, ServicesListResponse) read it."""
    price = lowest_price(item)
    return {"id": item["id"], "name": item["name"], "detail": item["detail"], "district": item["district"],
            "startingPrice": price, "discountedStartingPrice": int(price) if price is not None else None,
            "schedule": item["schedule"], "serviceName": [item["service"]], "sServiceName": item["service"],
            "thumbnail": item["thumbnail"], "averageRating": average(item["reviews"]),
            "totalReviews": len(item["reviews"])}


def images(items):
    return [a["thumbnail"] for a in items if a.get("thumbnail")]


# ---------------------------------------------------------------------------------------------
# Find
# ---------------------------------------------------------------------------------------------

def tracked_activities(state, req):
    items = [a for a in data(state)["activities"] if a.get("tracked")]
    page = page_of(req, [list_item(a) for a in items])
    page["results"] = {"data": page["results"], "images": images(items)}
    return ok("Activities.", page)


def activities_by_city(state, req):
    search = (req.query.get("search") or "").strip()
    user = token_user(state, req)
    if search and user is not None:
        recent = data(state)["recentSearches"].setdefault(str(user["id"]), [])
        if search in recent:
            recent.remove(search)
        recent.insert(0, search)
        del recent[5:]
    needle = search.lower()
    items = [a for a in data(state)["activities"]
             if not needle or any(needle in (a.get(k) or "").lower() for k in ("city", "district", "name", "service"))]
    page = page_of(req, [list_item(a) for a in items])
    page["results"] = {"data": page["results"], "images": images(items)}
    return ok("Activities.", page)


def recent_searches(state, req):
    return ok("Recent searches.", {"recentSearch": list(data(state)["recentSearches"].get(str(req.user["id"]), []))})


def group_categories(state, req):
    group = req.query.get("service_group")
    groups = state.data.get("dashboard", {}).get("serviceGroups", [])
    found = [g for g in groups if group in (None, "", str(g["id"]))]
    categories = [dict(c, services=str(sum(1 for a in data(state)["activities"] if a.get("categoryId") == c["id"])))
                  for g in found for c in g.get("categories", [])]
    return 200, {"message": "Group categories.", "data": categories}


def services_from_category(state, req):
    category = req.query.get("category_id")
    items = [a for a in data(state)["activities"]
             if category in (None, "") or str(a.get("categoryId")) == str(category)]
    page = page_of(req, [list_item(a) for a in items])
    page["results"] = {"data": page["results"], "images": images(items)}
    return ok("Services.", page)


# ---------------------------------------------------------------------------------------------
# View and review
# ---------------------------------------------------------------------------------------------

def provider_name(state, item):
    companies = state.data.get("onboarding", {}).get("companies", [])
    company = next((c for c in companies if c["id"] == item.get("companyId")), None)
    return company["name"] if company else item["name"]


def service_detail(state, req):
    item = activity(state, req.params["id"])
    return ok("Service and provider detail.", {
        "id": item["id"], "serviceId": item["serviceId"], "latitude": item["latitude"],
        "longtitude": item["longitude"], "ofService": item["service"], "onboardingFinished": True,
        "serviceHighlights": item["serviceHighlights"], "serviceProvider": item["name"],
        "serviceProviderDetail": item["detail"], "spSchedule": item["spSchedule"],
        "address": item["address"], "termsAndCondition": item["termsAndCondition"],
        "reviewDescription": "%d reviews" % len(item["reviews"]), "avgRating": average(item["reviews"]),
        "totReviews": len(item["reviews"]), "images": [{"image": i} for i in item["images"]]})


def inventory_of(item, inventory_id):
    found = next((i for i in item["inventories"] if str(i["id"]) == str(inventory_id)), None)
    if found is None:
        raise ApiError(400, "inventory_id: Not an inventory of this service.")
    return found


def price_rows(item):
    rows = []
    for p in item["pricings"]:
        inventory = inventory_of(item, p["ofInventory"])
        after = p["nprPrice"] - p.get("discount", 0)
        rows.append(dict(p, category=inventory["category"], displayName=inventory["displayName"],
                         serviceType=inventory["serviceTypeName"], isBulkPrice=False, commission=0,
                         totalPriceAfterDiscount=after, image=None, rewardCoin="0"))
    return rows


def price_list(state, req):
    item = activity(state, req.query.get("service_and_provider_id"))
    return ok("Pricing.", price_rows(item))


def inventory_rows(item):
    return [{k: v for k, v in i.items() if k not in ("slots", "timeUnits")} for i in item["inventories"]]


def service_answers(state, req):
    item = activity(state, req.params["id"])
    questions = [q for q in state.data.get("onboarding", {}).get("questions", []) if q["service"] == item["serviceId"]]
    answers = {a["questionId"]: a["answer"] for a in item["answers"]}
    return ok("Service answers.", [{
        "name": item["service"], "ofService": item["service"],
        "questions": [{"id": q["id"], "label": q["label"], "inputType": q["inputType"], "hasChoice": False,
                       "answerOfUser": {"answerId": q["id"], "answer": answers[q["id"]]}}
                      for q in questions if q["id"] in answers]}])


def booking_policy_of(state, item):
    defaults = state.data.get("onboarding", {}).get("defaultBookingPolicy")
    saved = item.get("bookingPolicy")
    provider = dict(saved["policy"], id=item["id"], ofServiceAndProvider=item["id"]) \
        if saved and not saved["useDefaultPolicy"] else None
    return {"defaultPolicy": defaults, "providerPolicy": provider, "useDefaultPolicy": provider is None}


def cancellation_policy_of(state, item):
    saved = item.get("cancellationPolicy")
    if saved and not saved["useDefaultPolicy"]:
        return {"cancellationPolicy": dict(saved["policy"], ofServiceAndProvider=item["id"]),
                "policyType": "custom", "useDefaultPolicy": False}
    policy = dict(state.data.get("onboarding", {}).get("defaultCancellationPolicy") or {}, ofServiceAndProvider=item["id"])
    return {"cancellationPolicy": policy, "policyType": "default", "useDefaultPolicy": True}


def review_list(state, req):
    item = activity(state, req.params["id"])
    reviews = sorted(item["reviews"], key=lambda r: r["dateCreated"], reverse=True)
    return ok("Reviews.", {"avgRating": average(item["reviews"]), "reviewFor": item["id"],
                           "description": "%d reviews" % len(item["reviews"]), "isAbleToReview": True,
                           "reviews": [dict(r, img=None, isTicketVerifiedDynamic=r.get("isTicketVerified", False))
                                       for r in reviews]})


def review_submit(state, req):
    item = activity(state, req.params["id"])
    rating = as_int(field(req, "rating"), "rating")
    if not 1 <= rating <= 5:
        raise ApiError(400, "rating: Give 1 to 5 stars.")
    comment = field(req, "comment")
    user = req.user
    booked = any(b["userId"] == user["id"] and b["serviceAndProviderId"] == item["id"]
                 for b in data(state)["bookings"])
    review = {"id": max((r["id"] for a in data(state)["activities"] for r in a["reviews"]), default=0) + 1,
              "user": user["id"], "name": ("%s %s" % (user.get("firstName") or "", user.get("lastName") or "")).strip()
              or user["username"], "rating": rating, "comment": comment, "dateCreated": server.now(),
              "isTicketVerified": booked}
    item["reviews"].append(review)
    return ok("Thanks for the feedback", dict(review, img=None))


# ---------------------------------------------------------------------------------------------
# Book, bookings and tickets
# ---------------------------------------------------------------------------------------------

def parse_day(value, name):
    try:
        return datetime.date.fromisoformat(str(value).strip()[:10])
    except (TypeError, ValueError):
        raise ApiError(400, "%s: Date has wrong format. Use YYYY-MM-DD." % name)


def price_of(item, inventory, row):
    age, nationality = row.get("age_group") or row.get("ageGroup"), row.get("nationality")
    for p in item["pricings"]:
        if p["ofInventory"] == inventory["id"] and p["ageGroup"] == age and p["nationality"] == nationality \
                and bool(p.get("isStudent")) == bool(row.get("is_student") or row.get("isStudent")):
            return p
    raise ApiError(400, "No price for %s %s." % (nationality, age))


def quote(state, item, inventory, people, extras):
    """Price lines of the people attending and the extras they chose."""
    extra_rows = [e for e in inventory.get("extraPricings", []) if e["id"] in set(extras or [])]
    lines, npr, usd, count = [], 0.0, 0.0, 0
    for row in people:
        number = as_int(row.get("no_of_people") or row.get("noOfPeople") or row.get("no_of_ticket") or 0, "no_of_people")
        if number <= 0:
            continue
        price = price_of(item, inventory, row)
        extra_npr = sum(e["nprPrice"] for e in extra_rows) * number
        extra_usd = sum(e["usdPrice"] for e in extra_rows) * number
        line_npr = (price["nprPrice"] - price.get("discount", 0)) * number + extra_npr
        line_usd = price["usdPrice"] * number + extra_usd
        lines.append({"ageGroup": price["ageGroup"], "isStudent": bool(price.get("isStudent")),
                      "name": inventory["category"], "nationality": price["nationality"], "noOfPeople": number,
                      "noOfTicket": number, "totalNprPrice": float(line_npr), "totalUsdPrice": float(line_usd),
                      "extraPricings": [{"id": e["id"], "name": e["name"], "extraNprPrice": float(e["nprPrice"]),
                                         "extraUsdPrice": float(e["usdPrice"])} for e in extra_rows]})
        npr, usd, count = npr + line_npr, usd + line_usd, count + number
    if count == 0:
        raise ApiError(400, "people_attending: Add at least one person.")
    return lines, npr, usd, count


def taken(state, item, inventory, day, start):
    return sum(b["totalPeople"] for b in data(state)["bookings"]
               if b["serviceAndProviderId"] == item["id"] and b["inventoryId"] == inventory["id"]
               and b["bookedFor"][:10] == day.isoformat() and b["timeSlot"].split(" - ")[0] == start
               and b["status"] != "Cancelled")


def check_availability(state, req):
    item = activity(state, field(req, "service_and_provider_id"))
    inventory = inventory_of(item, field(req, "inventory_id"))
    day = parse_day(field(req, "booked_for"), "booked_for")
    if day < datetime.date.today():
        raise ApiError(400, "booked_for: The date has passed.")
    lines, npr, usd, count = quote(state, item, inventory, req.body.get("people_attending") or [],
                                   req.body.get("extra_pricing_list"))
    ranges = []
    for start, end in inventory.get("slots", []):
        free = inventory["capacity"] - taken(state, item, inventory, day, start)
        if free >= count:
            ranges.append({"from": start, "to": end, "title": "%s - %s" % (start, end), "capacity": free})
    return ok("Availability.", {
        "allRanges": ranges, "bookingDate": day.isoformat(), "category": inventory["category"], "duration": 1,
        "inventoryId": inventory["id"], "isBulkBooking": bool(req.body.get("is_bulk_booking")),
        "priceInfo": {"detailCost": lines, "loyaltyCoin": 0.0, "totalNprPrice": npr, "totalUsdPrice": usd,
                      "totalPriceAfterDiscount": npr, "totalDiscount": 0},
        "service": item["service"], "serviceAndProviderId": item["id"], "serviceType": inventory["serviceTypeName"],
        "thumbnail": item["thumbnail"], "ticketInfo": inventory.get("description"),
        "timeUnit": req.body.get("time_unit")})


def create_booking(state, req):
    item = activity(state, field(req, "serviceAndProviderId"))
    inventory = inventory_of(item, field(req, "inventory_id"))
    booked_for, booked_until = field(req, "booked_for"), field(req, "booked_until", required=False)
    day = parse_day(booked_for, "booked_for")
    start = str(booked_for)[11:16] or None
    slot = next((s for s in inventory.get("slots", []) if s[0] == start), None)
    if slot is None:
        raise ApiError(400, "booked_for: Choose one of the time ranges.")
    rows = [{"age_group": p.get("ageGroup"), "nationality": p.get("nationality"), "is_student": p.get("isStudent"),
             "no_of_people": p.get("noOfPeople") or p.get("noOfTicket")} for p in req.body.get("people_attending") or []]
    lines, npr, usd, count = quote(state, item, inventory, rows, req.body.get("extra_pricing_list"))
    if inventory["capacity"] - taken(state, item, inventory, day, slot[0]) < count:
        raise ApiError(400, "Not enough places left in this time range.")
    booking_id = max((b["id"] for b in data(state)["bookings"]), default=0) + 1
    booking = {"id": booking_id, "guid": str(uuid.uuid4()), "txnId": "TXN-A%06d" % booking_id, "productId": "TT-%d" % booking_id,
               "userId": req.user["id"], "serviceAndProviderId": item["id"], "inventoryId": inventory["id"],
               "bookedFor": "%sT%s" % (day.isoformat(), slot[0]), "bookedUntil": booked_until or day.isoformat(),
               "timeSlot": "%s - %s" % tuple(slot), "timeUnit": req.body.get("time_unit"), "lines": lines,
               "totalPeople": count, "totalNprPrice": npr, "totalUsdPrice": usd,
               "payingCurrency": req.body.get("paying_currency") or "NPR", "isPaid": False, "status": "Pending",
               "dateCreated": server.now(), "participants": [], "contact": None, "tickets": []}
    data(state)["bookings"].append(booking)
    total = usd if booking["payingCurrency"] == "USD" else npr
    return ok("Booking created.", {"id": booking_id, "totalAmount": "%.2f" % total, "txnId": booking["txnId"],
                                   "guid": booking["guid"], "fileName": "ticket-%d.pdf" % booking_id,
                                   "reservationSeconds": 600})


def own_booking(state, req, booking_id):
    booking = next((b for b in data(state)["bookings"] if b["id"] == as_int(booking_id, "booking_id")), None)
    if booking is None or booking["userId"] != req.user["id"]:
        raise ApiError(404, "Booking not found.")
    return booking


def booking_participants(state, req):
    rows = req.body.get("participants") if isinstance(req.body, dict) else None
    if not rows:
        raise ApiError(400, "participants: This field is required.")
    for row in rows:
        if not (row or {}).get("first_name") or not row.get("last_name"):
            raise ApiError(400, "first_name and last_name: This field is required.")
    booking = own_booking(state, req, rows[0].get("booking_id"))
    if len(rows) > booking["totalPeople"]:
        raise ApiError(400, "More participants than people booked.")
    booking["participants"] = [{"firstName": r["first_name"], "lastName": r["last_name"],
                                "nationality": r.get("nationality"), "title": r.get("title"),
                                "participantType": r.get("participant_type")} for r in rows]
    return ok("Participants saved.", "Participants saved.")


def booking_contact(state, req):
    booking = own_booking(state, req, field(req, "booking"))
    contact = {"id": booking["id"], "booking": booking["id"], "customerName": field(req, "customerName"),
               "mobileNumber": field(req, "mobileNumber"), "email": field(req, "email")}
    booking["contact"] = contact
    return ok("Contact person saved.", contact)


def tickets_of(state, booking):
    """Tickets are issued once a booking is paid: one per participant, or per person booked."""
    if booking["isPaid"] and not booking["tickets"]:
        people = booking["participants"] or [{"firstName": None, "lastName": None} for _ in range(booking["totalPeople"])]
        ages = [line["ageGroup"] for line in booking["lines"] for _ in range(line["noOfPeople"])]
        nations = [line["nationality"] for line in booking["lines"] for _ in range(line["noOfPeople"])]
        for i, person in enumerate(people):
            ticket_id = booking["id"] * 100 + i + 1
            guid = str(uuid.uuid4())
            booking["tickets"].append({
                "id": ticket_id, "booking": booking["id"], "guid": guid, "firstName": person.get("firstName"),
                "lastName": person.get("lastName"), "ageGroup": ages[i] if i < len(ages) else None,
                "nationality": nations[i] if i < len(nations) else person.get("nationality"), "isStudent": False,
                "forDate": booking["bookedFor"][:10], "bookingDate": booking["bookedFor"][:10],
                "bookingTime": booking["timeSlot"], "dateCreated": server.now(), "isDelivered": False,
                "isDeleted": False, "ofUser": booking["userId"], "scannedDate": None,
                "ticketUrl": "/media/tickets/%s.pdf" % guid})
    return booking["tickets"]


def booking_row(state, booking):
    item = activity(state, booking["serviceAndProviderId"])
    inventory = inventory_of(item, booking["inventoryId"])
    user = state.users.get(booking["userId"]) or {}
    return {"id": booking["id"], "guid": booking["guid"], "productId": booking["productId"], "bookedFor": booking["bookedFor"],
            "bookedUntil": booking["bookedUntil"], "bookingDate": booking["bookedFor"][:10],
            "timeSlot": booking["timeSlot"], "timeUnit": booking["timeUnit"], "category": inventory["category"],
            "dateCreated": booking["dateCreated"], "isBulkBooking": False, "isPaid": booking["isPaid"],
            "status": booking["status"], "ofServiceAndProvider": item["id"], "totalPeople": booking["totalPeople"],
            "takenInventoryCount": booking["totalPeople"], "totalNprPrice": "%.2f" % booking["totalNprPrice"],
            "totalNprWithoutDiscount": "%.2f" % booking["totalNprPrice"], "totalUsdPrice": "%.2f" % booking["totalUsdPrice"],
            "totalDiscount": 0, "totalCommission": 0, "loyaltyCoin": 0,
            "bookedBy": {"name": (booking["contact"] or {}).get("customerName"), "email": user.get("email"), "avatar": None},
            "bookingOf": {"company": provider_name(state, item), "service": item["service"], "address": item["address"]},
            "tixList": tickets_of(state, booking)}


def customer_bookings(state, req):
    mine = sorted((b for b in data(state)["bookings"] if b["userId"] == req.user["id"]),
                  key=lambda b: b["id"], reverse=True)
    page = page_of(req, mine)
    page["results"] = [booking_row(state, b) for b in page["results"]]
    return ok("Bookings.", page)


def booking_tickets(state, req):
    booking = own_booking(state, req, req.params["id"])
    return ok("Tickets.", [{k: t[k] for k in ("ageGroup", "dateCreated", "firstName", "forDate", "guid", "id",
                                               "isDelivered", "isStudent", "lastName", "nationality", "ticketUrl")}
                           for t in tickets_of(state, booking)])


def customer_tickets(state, req):
    delivered = req.query.get("is_delivered")
    rows = []
    for booking in sorted(data(state)["bookings"], key=lambda b: b["id"], reverse=True):
        if booking["userId"] != req.user["id"]:
            continue
        item = activity(state, booking["serviceAndProviderId"])
        for t in tickets_of(state, booking):
            if delivered not in (None, "") and str(t["isDelivered"]).lower() != delivered.lower():
                continue
            rows.append(dict({k: t[k] for k in ("ageGroup", "bookingDate", "bookingTime", "dateCreated", "forDate",
                                                 "guid", "id", "isDelivered", "isStudent", "nationality",
                                                 "scannedDate", "ticketUrl")},
                             booking=str(booking["id"]), message=None,
                             bookedBy={"email": (booking["contact"] or {}).get("email"),
                                       "mobile": (booking["contact"] or {}).get("mobileNumber"),
                                       "firstName": t["firstName"], "lastName": t["lastName"]},
                             bookingOf={"company": provider_name(state, item), "service": item["service"],
                                        "termsAndConditions": item["termsAndCondition"],
                                        "cancellationPolicy": cancellation_policy_of(state, item)["cancellationPolicy"]}))
    return ok("Tickets.", page_of(req, rows))


def ticket_pdf(state, booking, tickets):
    item = activity(state, booking["serviceAndProviderId"])
    return 200, area_hotel.pdf(["Activity ticket", "Booking ID: %s" % booking["productId"],
                                "%s by %s" % (item["service"], provider_name(state, item)), "Address: %s" % item["address"],
                                "Date: %s  Time: %s" % (booking["bookedFor"][:10], booking["timeSlot"]),
                                "Status: %s" % booking["status"]]
                               + ["Ticket %s: %s %s, %s, %s" % (t["guid"], t["firstName"] or "", t["lastName"] or "",
                                                                t["ageGroup"], t["nationality"]) for t in tickets])


def download_booking_tickets(state, req):
    """The tickets of one of the user's paid bookings as a PDF, where the payment's success sends the
    app: download-booking-tickets/{fileName}/{guid}.pdf of the created booking."""
    booking = next((b for b in data(state)["bookings"] if b["userId"] == req.user["id"]
                    and req.params["name"] == "ticket-%d.pdf" % b["id"] and req.params["guid"] == b["guid"] + ".pdf"), None)
    if booking is None:
        raise ApiError(404, "Booking not found.")
    tickets = tickets_of(state, booking)
    if not tickets:
        raise ApiError(400, "The booking is not paid: no tickets yet.")
    return ticket_pdf(state, booking, tickets)


def ticket_file(state, req):
    """One ticket's ticketUrl (/media/tickets/{guid}.pdf): the app downloads it without a token."""
    for booking in data(state)["bookings"]:
        for t in booking["tickets"]:
            if req.params["name"] == t["guid"] + ".pdf":
                return ticket_pdf(state, booking, [t])
    raise ApiError(404, "Ticket not found.")


def on_paid(state, booking):
    """A gateway's verified payment (area_payments.confirm): the booking is confirmed, as the test mark does."""
    booking["status"] = "Confirmed"


def test_mark_paid(state, req):
    """What a gateway's confirmation does to a booking: marks it paid, so its tickets are issued."""
    booking = next((b for b in data(state)["bookings"] if b["txnId"] == req.query.get("txnId")
                    or str(b["id"]) == str(req.query.get("id"))), None)
    if booking is None:
        raise ApiError(404, "Booking not found.")
    booking["isPaid"], booking["status"] = True, "Confirmed"
    return ok("Booking marked paid.", {"id": booking["id"], "tickets": len(tickets_of(state, booking))})


# ---------------------------------------------------------------------------------------------
# Bus trips
# ---------------------------------------------------------------------------------------------

def bus_routes(state, req):
    return 200, {"message": "Route list.", "data": list(data(state)["busRoutes"])}


def search_bus_trips(state, req):
    origin, destination = field(req, "origin"), field(req, "destination")
    day = parse_day(field(req, "date"), "date")
    shift = field(req, "shift")
    if shift not in ("Both", "Day", "Night"):
        raise ApiError(400, "shift: Choose Both, Day or Night.")
    trips = []
    for t in data(state)["busTrips"]:
        if t["origin"].lower() != origin.lower() or t["destination"].lower() != destination.lower():
            continue
        if shift != "Both" and t["shift"] != shift:
            continue
        if "weekdays" in t and day.weekday() not in t["weekdays"]:
            continue
        trips.append(dict({k: v for k, v in t.items() if k not in ("origin", "destination", "weekdays")},
                          date=day.isoformat(), dateEn=day.isoformat(), lockStatus=False, multiPrice=False,
                          touristFlag=False, amenities=[], imgList=[], detailImage=[]))
    return ok("Trips.", {"status": 1, "trips": trips})


# ---------------------------------------------------------------------------------------------
# Paths shared with the onboarding module
# ---------------------------------------------------------------------------------------------

def customer_view(original, view):
    """A handler of the onboarding module, open to guests, that answers for a seeded activity when the
    caller is not the provider of a service with that id, and hands everything else to the provider's
    handler, which needs a token."""
    def handler(state, req):
        req.user = token_user(state, req)
        sap_id = req.params.get("id") or req.query.get("service_and_provider_id")
        onboarding = state.data.get("onboarding", {})
        companies = [c["id"] for c in onboarding.get("companies", []) if req.user and c["ownerId"] == req.user["id"]]
        own = any(str(s.get("id")) == str(sap_id) and s.get("providerId") in companies
                  for s in onboarding.get("serviceAndProviders", []))
        if own or not any(str(a["id"]) == str(sap_id) for a in data(state)["activities"]):
            if req.user is None:
                raise ApiError(401, "Authentication credentials were not provided.")
            return original(state, req)
        return view(state, activity(state, sap_id))
    return handler


def share_paths():
    import area_onboarding
    views = {"/sp/inventory/": lambda state, item: ok("Inventory list.", inventory_rows(item)),
             "/bk/booking-policy/<id>/": lambda state, item: ok("Booking policy.", booking_policy_of(state, item)),
             "/bk/activity-cancel-policy/<id>/": lambda state, item: ok("Cancellation policy.",
                                                                        cancellation_policy_of(state, item))}
    for i, (method, path, handler, auth) in enumerate(area_onboarding.ROUTES):
        if method == "GET" and path in views:
            area_onboarding.ROUTES[i] = (method, path, customer_view(handler, views[path]), False)


share_paths()

ROUTES = [
    ("GET", "/sp/tracked-activities-list/", tracked_activities, False),
    ("GET", "/sp/service-provider-list/", activities_by_city, False),
    ("GET", "/sp/recent-activities-search/", recent_searches, True),
    ("GET", "/sp/service-group/group-categories/", group_categories, False),
    ("GET", "/sp/service-group/service-from-categories/", services_from_category, False),
    ("GET", "/sp/service-and-provider-detail/<id>/", service_detail, False),
    ("GET", "/sp/pricing/", price_list, False),
    ("GET", "/sp/question/<id>/service_answers/", service_answers, False),
    ("GET", "/sp/user-review/<id>/", review_list, False),
    ("POST", "/sp/user-review/<id>/", review_submit, True),
    ("POST", "/bk/check-booking-availability-list/", check_availability, True),
    ("POST", "/bk/create-booking/", create_booking, True),
    ("POST", "/bk/booking-participants/", booking_participants, True),
    ("POST", "/bk/booking-contact-person/", booking_contact, True),
    ("GET", "/bk/customer-bookings/", customer_bookings, True),
    ("GET", "/bk/customer-bookings/<id>/get_tickets/", booking_tickets, True),
    ("GET", "/sp/customer-ticket-list/", customer_tickets, True),
    ("GET", "/download-booking-tickets/<name>/<guid>/", download_booking_tickets, True),
    ("GET", "/media/tickets/<name>/", ticket_file, False),
    ("GET", "/bus-sewa/get-route-list/", bus_routes, False),
    ("POST", "/bus-sewa/bus-service/search_bus_trips/", search_bus_trips, False),
    ("POST", "/__test__/activities/mark-paid/", test_mark_paid, False),
]
