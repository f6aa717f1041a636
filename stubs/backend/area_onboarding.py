"""Provider onboarding, enrolment steps 4-9: add a service (with its schedule and photos), its
inventories, prices, booking policy, cancellation policy and service questions, then complete it.

Seed: seed_onboarding.json (the service list with its service types, the companies of seeded
providers, the questions of each service, the default booking and cancellation policies).
State under state.data["onboarding"]: serviceAndProviders, one per service a provider adds, holding
what each step sent. Each step moves the user's enrollmentStatus entry for that service (the list
that users/auth/{id}/ returns) to the page the app names, and complete-service-onboarding marks it
completed.

The app sends the photos and the inventories as multipart/form-data: server.py hands them in as the
same kind of dict (see parse_multipart there).
"""
import json
import math
import os
import re

import server
from server import ApiError, ok, field


def data(state):
    return state.data["onboarding"]


def next_id(items):
    return max((item["id"] for item in items), default=0) + 1


def form_list(body, prefix):
    """inventories[0][name] style keys -> a list of dicts (nested lists the same way)."""
    items = {}
    for key, value in body.items():
        if not key.startswith(prefix + "["):
            continue
        parts = re.findall(r"\[([^\]]*)\]", key[len(prefix):])
        node = items
        for i, part in enumerate(parts):
            last = i == len(parts) - 1
            node = node.setdefault(part, value if last else {})
    def to_list(node):
        if isinstance(node, dict):
            if node and all(k.isdigit() for k in node):
                return [to_list(node[k]) for k in sorted(node, key=int)]
            return {k: to_list(v) for k, v in node.items()}
        return node
    return to_list(items)


def as_bool(value):
    return str(value).strip().lower() == "true"


def as_int(value, name):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        raise ApiError(400, "%s: A valid integer is required." % name)


# ---------------------------------------------------------------------------------------------
# Companies, services and the enrolment page
# ---------------------------------------------------------------------------------------------

def company_of(state, user):
    company = next((c for c in data(state)["companies"] if c["ownerId"] == user["id"]), None)
    if company is None:
        raise ApiError(404, "Service provider not found.")
    return company


def service_and_provider(state, req, sap_id=None):
    sap_id = sap_id if sap_id is not None else req.params["id"]
    try:
        sap_id = int(sap_id)
    except (TypeError, ValueError):
        raise ApiError(400, "service_and_provider_id: A valid integer is required.")
    company = company_of(state, req.user)
    sap = next((s for s in data(state)["serviceAndProviders"] if s["id"] == sap_id), None)
    if sap is None or sap["providerId"] != company["id"]:
        raise ApiError(404, "Service and provider not found.")
    return sap


def service(state, service_id):
    found = next((s for s in data(state)["services"] if s["id"] == service_id), None)
    if found is None:
        raise ApiError(404, "Service not found.")
    return found


def enrolment_entry(user, sap):
    status = user.setdefault("enrollmentStatus", [])
    entry = next((e for e in status if e.get("id") == sap["id"]), None)
    if entry is None:
        entry = {"id": sap["id"], "currentPage": "Business Type", "enrollmentCompleted": False,
                 "service": sap["serviceName"], "serviceId": sap["serviceId"]}
        status.append(entry)
    return entry


def move_page(user, sap, page):
    enrolment_entry(user, sap)["currentPage"] = page


def get_my_sp_id(state, req):
    company = dict(company_of(state, req.user))
    company["owner"] = req.user["username"]
    company.pop("ownerId", None)
    return ok("Service provider.", company)


def service_list(state, req):
    page = max(as_int(req.query.get("page", 1), "page"), 1)
    size = max(as_int(req.query.get("page_size", 10), "page_size"), 1)
    services = data(state)["services"]
    pages = max(math.ceil(len(services) / size), 1)
    results = services[(page - 1) * size: page * size]
    return ok("Service list.", {
        "currentPage": page, "pageSize": size, "totalObjects": len(services), "totalPages": pages,
        "next": "?page=%d" % (page + 1) if page < pages else None,
        "previous": "?page=%d" % (page - 1) if page > 1 else None,
        "results": results})


def service_detail(state, req):
    return ok("Service.", service(state, int(req.params["id"])))


def add_service(state, req):
    company = company_of(state, req.user)
    if int(req.params["id"]) != company["id"]:
        raise ApiError(403, "Not your company.")
    chosen = service(state, as_int(field(req, "service_id"), "service_id"))
    saps = data(state)["serviceAndProviders"]
    if any(s["providerId"] == company["id"] and s["serviceId"] == chosen["id"] for s in saps):
        raise ApiError(400, "This service is already added.")
    sap = {"id": next_id(saps), "providerId": company["id"], "serviceId": chosen["id"],
           "serviceName": chosen["name"], "schedule": None, "photos": [], "inventories": [],
           "pricings": [], "bookingPolicy": None, "cancellationPolicy": None, "answers": {}}
    saps.append(sap)
    enrolment_entry(req.user, sap)
    return ok("Service added.", {"name": chosen["name"], "serviceAndProviderId": sap["id"],
                                 "serviceId": chosen["id"]}, 201)


def add_update_schedule(state, req):
    sap = service_and_provider(state, req)
    days = ("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
    opening, closing = field(req, "opening_time"), field(req, "closing_time")
    if not any(req.body.get(d) is True for d in days):
        raise ApiError(400, "Choose at least one opening day.")
    sap["schedule"] = dict({d: req.body.get(d) is True for d in days},
                           openingTime=opening, closingTime=closing)
    return ok("Schedule saved.", "Schedule saved.")


def get_schedule(state, req):
    return ok("Schedule.", service_and_provider(state, req)["schedule"])


def upload_photos(state, req):
    sap = service_and_provider(state, req)
    photos = req.body.get("uploaded_images")
    photos = photos if isinstance(photos, list) else [photos] if photos else []
    photos = [p for p in photos if isinstance(p, dict) and p.get("size")]
    if not photos:
        raise ApiError(400, "uploaded_images: No file was submitted.")
    sap["photos"] += [{"path": server.keep_media(state, "services", p)} for p in photos]
    return ok("%d photo(s) uploaded." % len(photos))


def change_enrollment_page(state, req):
    sap = service_and_provider(state, req)
    move_page(req.user, sap, field(req, "current_page"))
    return ok("Enrollment page changed.", "Enrollment page changed.")


# ---------------------------------------------------------------------------------------------
# Inventories and prices
# ---------------------------------------------------------------------------------------------

def add_update_inventories(state, req):
    sap = service_and_provider(state, req, field(req, "service_and_provider_id"))
    sent = form_list(req.body, "inventories")
    if not sent:
        raise ApiError(400, "inventories: Add at least one inventory.")
    types = {t["id"] for t in service(state, sap["serviceId"])["serviceTypes"]}
    ids = []
    for item in sent:
        type_id = as_int(item.get("service_type_id"), "service_type_id")
        if type_id not in types:
            raise ApiError(400, "service_type_id: Not a type of this service.")
        total = as_int(item.get("total_number"), "total_number")
        given = as_int(item.get("given_number"), "given_number")
        if given > total:
            raise ApiError(400, "given_number: Can't exceed total_number.")
        category = str(item.get("category") or "").strip()
        if not category or category == "null":
            raise ApiError(400, "category: This field is required.")
        schedules = item.get("custom_schedules") or []
        inventory = {
            "category": category, "businessServiceType": type_id, "totalNumber": total,
            "givenNumber": given, "capacity": as_int(item.get("capacity"), "capacity"),
            "bulkAllowed": as_bool(item.get("bulk_allowed")),
            "individualAllowed": as_bool(item.get("individual_allowed")),
            "noTimeNeeded": as_bool(item.get("no_time_needed")),
            "customSchedules": [{"startTime": s.get("start_time"), "endTime": s.get("end_time")}
                                for s in schedules],
            "extraPricings": item.get("extra_pricings") or [],
            "categoryPhoto": server.keep_media(state, "inventory", item["category_photo"])
            if isinstance(item.get("category_photo"), dict) else None}
        old_id = item.get("inventory_id")
        old = next((i for i in sap["inventories"] if str(i["inventoryId"]) == str(old_id)), None)
        if old is None and any(i["category"].lower() == category.lower() for i in sap["inventories"]):
            raise ApiError(400, "This inventory already exist")
        if old is None:
            inventory_id = max((i["inventoryId"] for d in data(state)["serviceAndProviders"]
                                for i in d["inventories"]), default=0) + 1
            sap["inventories"].append(dict(inventory, inventoryId=inventory_id, id=inventory_id))
            ids.append(inventory_id)
        else:
            old.update(inventory)
            ids.append(old["inventoryId"])
    return ok("Inventories saved.", ids)


def inventory_list(state, req):
    sap = service_and_provider(state, req, req.query.get("service_and_provider_id"))
    return ok("Inventory list.", [
        {"id": i["id"], "inventoryId": i["inventoryId"], "category": i["category"],
         "displayName": i["category"], "businessServiceType": i["businessServiceType"],
         "totalNumber": i["totalNumber"], "givenNumber": i["givenNumber"], "capacity": i["capacity"],
         "bulkAllowed": i["bulkAllowed"], "individualAllowed": i["individualAllowed"],
         "categoryPhoto": i["categoryPhoto"]} for i in sap["inventories"]])


def add_pricing(state, req):
    sap = service_and_provider(state, req, field(req, "service_and_provider_id"))
    rows = field(req, "pricings")
    if not isinstance(rows, list) or not rows:
        raise ApiError(400, "pricings: Add at least one price.")
    inventories = {i["inventoryId"] for i in sap["inventories"]}
    seen, saved = set(), []
    for row in rows:
        for name in ("age_group", "nationality", "npr_price", "usd_price", "inventory_id"):
            if row.get(name) in (None, ""):
                raise ApiError(400, "%s: This field is required." % name)
        if row["inventory_id"] not in inventories:
            raise ApiError(400, "inventory_id: Not an inventory of this service.")
        key = (row["inventory_id"], row["age_group"], row["nationality"])
        if key in seen:
            raise ApiError(400, "This data already exist")
        seen.add(key)
        saved.append({"id": len(saved) + 1, "ageGroup": row["age_group"],
                      "nationality": row["nationality"], "nprPrice": row["npr_price"],
                      "usdPrice": row["usd_price"], "timeUnit": row.get("time_unit"),
                      "isStudent": bool(row.get("is_student")), "inventoryId": row["inventory_id"]})
    sap["pricings"] = saved
    return ok("Pricing saved.", "Pricing saved.")


# ---------------------------------------------------------------------------------------------
# Booking and cancellation policies
# ---------------------------------------------------------------------------------------------

def get_booking_policy(state, req):
    sap = service_and_provider(state, req)
    policy = sap["bookingPolicy"]
    provider = dict(policy["policy"], ofServiceAndProvider=sap["id"], id=sap["id"]) \
        if policy and policy["policy"] else None
    return ok("Booking policy.", {"defaultPolicy": data(state)["defaultBookingPolicy"],
                                  "providerPolicy": provider,
                                  "useDefaultPolicy": policy["useDefaultPolicy"] if policy else True})


def set_booking_policy(state, req):
    sap = service_and_provider(state, req)
    use_default = req.body.get("use_default_policy") is True
    policy = None
    if not use_default:
        sent = req.body.get("policy") or {}
        unit = str(sent.get("time_unit") or "").strip()
        if sent.get("booking_eligible_time") is None:
            raise ApiError(400, "booking_eligible_time: This field is required.")
        if unit not in ("Hour", "Day"):
            raise ApiError(400, "time_unit: Choose Hour or Day.")
        policy = {"bookingEligibleTime": as_int(sent["booking_eligible_time"], "booking_eligible_time"),
                  "timeUnit": unit}
    sap["bookingPolicy"] = {"useDefaultPolicy": use_default, "policy": policy}
    # No data, as for the photos: the app decodes this body as two shapes.
    return ok("Booking policy saved.")


def get_cancellation_policy(state, req):
    sap = service_and_provider(state, req)
    saved = sap["cancellationPolicy"]
    if saved is None or saved["useDefaultPolicy"]:
        policy = dict(data(state)["defaultCancellationPolicy"], ofServiceAndProvider=sap["id"])
        kind = "default"
    else:
        policy = dict(saved["policy"], ofServiceAndProvider=sap["id"])
        kind = "custom"
    return ok("Cancellation policy.", {"cancellationPolicy": policy, "policyType": kind,
                                       "useDefaultPolicy": saved is None or saved["useDefaultPolicy"]})


def set_cancellation_policy(state, req):
    sap = service_and_provider(state, req)
    use_default = req.body.get("use_default_policy") is True
    policy = None
    if not use_default:
        policy = {"fullRefundTime": as_int(field(req, "full_refund_time"), "full_refund_time"),
                  "fullRefundTimeUnit": field(req, "full_refund_time_unit"), "policies": []}
        for i, row in enumerate(req.body.get("policies") or []):
            policy["policies"].append({
                "id": i + 1, "timeUnit": row.get("timeUnit"),
                "cancellationEligibleTime": as_int(row.get("cancellationEligibleTime"), "cancellationEligibleTime"),
                "refundPercentage": as_int(row.get("refundPercentage"), "refundPercentage")})
    sap["cancellationPolicy"] = {"useDefaultPolicy": use_default, "policy": policy}
    return ok("Cancellation policy saved.", "Cancellation policy saved.")


# ---------------------------------------------------------------------------------------------
# Service questions and completion
# ---------------------------------------------------------------------------------------------

def service_questions(state, req):
    sap = service_and_provider(state, req, field(req, "service_and_provider_id"))
    chosen = service(state, sap["serviceId"])
    questions = []
    for q in data(state)["questions"]:
        if q["service"] != chosen["id"]:
            continue
        answer = sap["answers"].get(q["id"])
        questions.append({"id": q["id"], "label": q["label"], "inputType": q["inputType"],
                          "allowedRegex": None, "answerChoices": None, "hasChoice": False,
                          "answerOfUser": answer})
    return ok("Service questions.", [{"questions": questions, "ofService": str(chosen["id"]),
                                      "name": chosen["name"]}])


def add_or_update_answers(state, req):
    company = company_of(state, req.user)
    answers = field(req, "answers")
    if not isinstance(answers, list) or not answers:
        raise ApiError(400, "answers: This field is required.")
    ids = {q["id"]: q["service"] for q in data(state)["questions"]}
    saps = [s for s in data(state)["serviceAndProviders"] if s["providerId"] == company["id"]]
    for row in answers:
        question = row.get("question_id")
        if question not in ids:
            raise ApiError(400, "question_id: Unknown question.")
        if not str(row.get("answer") or "").strip():
            raise ApiError(400, "answer: This field may not be blank.")
        for sap in saps:
            if sap["serviceId"] == ids[question]:
                sap["answers"][question] = {"answer": row["answer"].strip(), "answerBy": req.user["id"],
                                            "answerId": question}
    return ok("Answers saved.", "Answers saved.")


def complete_onboarding(state, req):
    sap = service_and_provider(state, req)
    missing = [name for name, done in (
        ("schedule", sap["schedule"]), ("photos", sap["photos"]), ("inventory", sap["inventories"]),
        ("pricing", sap["pricings"]), ("booking policy", sap["bookingPolicy"]),
        ("cancellation policy", sap["cancellationPolicy"])) if not done]
    if missing:
        raise ApiError(400, "Onboarding is not finished: add the %s first." % ", ".join(missing))
    entry = enrolment_entry(req.user, sap)
    entry["enrollmentCompleted"] = True
    return ok("Onboarding completed.", "%s onboarding completed." % sap["serviceName"])


ROUTES = [
    ("GET", "/sp/service-list/", service_list, True),
    ("GET", "/sp/service-list/<id>/", service_detail, True),
    ("POST", "/sp/provider/<id>/add_service/", add_service, True),
    ("POST", "/sp/schedule/<id>/add_update_schedule/", add_update_schedule, True),
    ("GET", "/sp/schedule/<id>/", get_schedule, True),
    ("POST", "/sp/upload-service-photos/<id>/", upload_photos, True),
    ("POST", "/sp/change-enrollment-page/<id>/", change_enrollment_page, True),
    ("POST", "/sp/inventory/add_update_inventories/", add_update_inventories, True),
    ("GET", "/sp/inventory/", inventory_list, True),
    ("POST", "/sp/pricing/", add_pricing, True),
    ("GET", "/bk/booking-policy/<id>/", get_booking_policy, True),
    ("POST", "/bk/booking-policy/<id>/", set_booking_policy, True),
    ("GET", "/bk/activity-cancel-policy/<id>/", get_cancellation_policy, True),
    ("POST", "/bk/activity-cancel-policy/<id>/", set_cancellation_policy, True),
    ("POST", "/qs/eq/service_questions_with_answer/", service_questions, True),
    ("POST", "/qs/eq/add_or_update_answers/", add_or_update_answers, True),
    ("POST", "/sp/complete-service-onboarding/<id>/", complete_onboarding, True),
]

# The company endpoint belongs with company registration (area_provider.py); served here only while
# that module doesn't serve it.
_provider = os.path.join(server.HERE, "area_provider.py")
if not (os.path.exists(_provider) and "get_my_sp_id" in open(_provider).read()):
    ROUTES.append(("GET", "/sp/provider/get_my_sp_id/", get_my_sp_id, True))
