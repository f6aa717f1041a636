"""Domestic flights: sectors, search (fares computed from the passengers asked), reserve, booking,
ticket issue, the booking list by status, cancel and reschedule requests, billing addresses.

Seed: seed_flights.json (sectors, airlines, daily schedules; every date lists the same schedule).
State under state.data["flights"]: offers (search results by flight_id), reservations, bookings,
tickets (one per passenger), requests (cancel/reschedule) and billing addresses.
A booking stays unpaid until a test marks it paid: POST /__test__/flights/paid/<txn>/.
"""
import datetime
import secrets

import server
from server import ApiError, ok, field

DATE_FORMATS = ("%Y-%m-%d", "%d-%b-%Y", "%d %b %Y", "%Y/%m/%d", "%d/%m/%Y")


def data(state):
    return state.data["flights"]


def parse_date(text):
    for fmt in DATE_FORMATS:
        try:
            return datetime.datetime.strptime(str(text).strip(), fmt).date()
        except ValueError:
            pass
    raise ApiError(400, "departureDate: Enter a valid date.")


def today():
    return datetime.datetime.now(datetime.timezone.utc).date()


def next_id(items):
    return max((item["id"] for item in items), default=0) + 1


def sector_name(d, code):
    return next((s["SectorName"] for s in d["sectors"] if s["SectorCode"] == code), code)


def sectors(state, req):
    return ok("Sector codes.", data(state)["sectors"])


def recent_search(state, req):
    return ok("Recent searches.", data(state)["recent"].get(str(req.user["id"]), []))


def count(req, name):
    value = req.body.get(name) if isinstance(req.body, dict) else None
    try:
        value = int(value or 0)
    except (TypeError, ValueError):
        raise ApiError(400, "%s: A valid integer is required." % name)
    if value < 0:
        raise ApiError(400, "%s: Ensure this value is greater than or equal to 0." % name)
    return value


def search(state, req):
    d = data(state)
    origin = field(req, "originLoactionCode")
    destination = field(req, "destinationLocationCode")
    date = field(req, "departureDate")
    flight_date = parse_date(date)
    if flight_date < today():
        raise ApiError(400, "departureDate: The date has already passed.")
    adults, children = count(req, "adultPassenger"), count(req, "childPassenger")
    if adults < 1:
        raise ApiError(400, "adultPassenger: At least one adult is required.")
    people = adults + children
    seat_class = field(req, "seatClass", required=False) or "E"
    nationality = field(req, "nationality", required=False) or "NP"
    flights = []
    for s in d["schedules"]:
        if (s["origin"], s["destination"], s["class"]) != (origin, destination, seat_class):
            continue
        if s["seats"] < people:
            continue
        extra = s["tax"] + s["fuelSurcharge"]
        total = adults * (s["adultFare"] + extra) + children * (s["childFare"] + extra)
        commissioned = round(total * (1 - d["commissionPercent"] / 100.0), 2)
        flight_id = "%s-%s-%s" % (s["flightNo"], flight_date.isoformat(), secrets.token_hex(4))
        airline = d["airlines"][s["airline"]]
        offer = {
            "flight_id": flight_id, "airline": s["airline"], "airline_name": airline["name"],
            "airline_logo": airline["logo"], "flight_no": s["flightNo"], "flight_date": date,
            "departure": origin, "arrival": destination, "departure_time": s["departureTime"],
            "arrival_time": s["arrivalTime"], "elpased_time": str(s["minutes"]), "time_unit": "min",
            "time": s["departureTime"], "flight_class_code": s["class"],
            "free_baggage": s["freeBaggage"], "refundable": s["refundable"], "seats": s["seats"],
            "adult": str(adults), "child": str(children), "total_people": people,
            "currency": "NPR", "adult_fare": str(s["adultFare"]), "child_fare": str(s["childFare"]),
            "tax": str(s["tax"]), "fuel_surcharge": str(s["fuelSurcharge"]),
            "total_fare": float(total), "total_price": float(total),
            "total_commissioned_cost": commissioned,
            "discount_amount": round(total - commissioned, 2),
            "reward_coins": round(total * d["rewardCoinsPercent"] / 100.0, 2),
            "agency_commission": str(d["commissionPercent"]),
        }
        d["offers"][flight_id] = dict(offer, nationality=nationality)
        flights.append(offer)
    return ok("Flights found." if flights else "No flights found.",
              {"flights_count": len(flights), "flights_data": flights})


def reserve(state, req):
    d = data(state)
    ids = [field(req, "flight_id")]
    if field(req, "return_flight_id", required=False):
        ids.append(field(req, "return_flight_id"))
    details = []
    for flight_id in ids:
        offer = d["offers"].get(flight_id)
        if offer is None:
            raise ApiError(400, "Flight %s is no longer available; search again." % flight_id)
        pnr = "".join(secrets.choice("ABCDEFGHJKLMNPQRSTUVWXYZ23456789") for _ in range(6))
        d["reservations"][flight_id] = {"user": req.user["id"], "pnr": pnr}
        details.append({"AirlineID": offer["airline"], "FlightId": flight_id, "PNRNO": pnr,
                        "ReservationStatus": "HK", "TTLDate": today().isoformat(),
                        "TTLTime": str(d["ttlSeconds"])})
    first = d["offers"][ids[0]]
    recent = d["recent"].setdefault(str(req.user["id"]), [])
    entry = {"origin": sector_name(d, first["departure"]), "originCode": first["departure"],
             "destination": sector_name(d, first["arrival"]), "destinationCode": first["arrival"]}
    if entry in recent:
        recent.remove(entry)
    recent.insert(0, entry)
    return ok("Flight reserved.", {"ReservationDetail": {"PNRDetail": details}})


def create_booking(state, req):
    d = data(state)
    user = req.user
    bookings = field(req, "bookings")
    if not isinstance(bookings, list):
        raise ApiError(400, "bookings: Expected a list of items.")
    contact = {k: field(req, k) for k in ("contactName", "contactEmail", "contactMobile")}
    billing = field(req, "billingAddress", required=False)
    if billing is not None and not any(a["id"] == billing and a["user"] == user["id"]
                                       for a in d["billingAddresses"]):
        raise ApiError(400, "billingAddress: Invalid pk \"%s\" - object does not exist." % billing)
    checked = []
    for item in bookings:
        flight_id = (item or {}).get("flight_id")
        reservation = d["reservations"].get(flight_id)
        if reservation is None or reservation["user"] != user["id"]:
            raise ApiError(400, "Flight %s is not reserved." % flight_id)
        offer = d["offers"][flight_id]
        passengers = item.get("passenger_details") or []
        if len(passengers) != offer["total_people"]:
            raise ApiError(400, "passenger_details: %d passengers expected." % offer["total_people"])
        for p in passengers:
            for name in ("first_name", "last_name", "passenger_type"):
                if not str(p.get(name) or "").strip():
                    raise ApiError(400, "passenger_details: %s: This field is required." % name)
        checked.append((offer, reservation, passengers))
    result = []
    for offer, reservation, passengers in checked:
        booking_id = next_id(d["bookings"])
        booking = {
            "id": booking_id, "airline": offer["airline_name"],
            "arrivalDestination": offer["arrival"], "classCode": offer["flight_class_code"],
            "dateCreated": server.now(), "dateModified": server.now(),
            "departureDestination": offer["departure"], "flightNo": offer["flight_no"],
            "flightTime": offer["departure_time"], "productId": offer["flight_id"],
            "status": "Pending", "totalCommissionedCost": str(offer["total_commissioned_cost"]),
            "txnId": "FLT%06d%s" % (booking_id, secrets.token_hex(3).upper()),
            "transaction": booking_id, "user": user["id"],
        }
        d["bookings"].append(dict(booking, paid=False, contact=contact, billingAddress=billing,
                                  flightDate=offer["flight_date"], pnr=reservation["pnr"]))
        for p in passengers:
            d["tickets"].append({
                "id": next_id(d["tickets"]), "booking": booking_id, "user": user["id"],
                "airline": offer["airline_name"], "airlineLogo": offer["airline_logo"],
                "departureDestination": offer["departure"], "arrivalDestination": offer["arrival"],
                "departureFullName": sector_name(d, offer["departure"]),
                "arrivalFullName": sector_name(d, offer["arrival"]),
                "arrivalTime": offer["arrival_time"], "flightTime": offer["departure_time"],
                "flightDate": offer["flight_date"], "flightNo": offer["flight_no"],
                "classCode": offer["flight_class_code"], "baggage": offer["free_baggage"],
                "refundable": offer["refundable"], "pnrNo": reservation["pnr"],
                "firstName": p.get("first_name"), "lastName": p.get("last_name"),
                "gender": p.get("gender"), "nationality": p.get("nationality"),
                "passengerTitle": p.get("passenger_title"), "passengerType": p.get("passenger_type"),
                "fareCurrency": offer["currency"], "taxCurrency": offer["currency"],
                "fareAmount": offer["child_fare"] if str(p.get("passenger_type")).upper().startswith("C")
                else offer["adult_fare"],
                "taxAmount": offer["tax"], "surcharge": offer["fuel_surcharge"],
                "totalCommissionedCost": booking["totalCommissionedCost"],
                "status": "Pending", "currentStatus": "Booked", "ticketNo": None, "ticketUrl": None,
                "issuedBy": None, "issuedDate": None, "commissionPlasma": None, "supportTicket": None,
            })
        result.append(booking)
    return ok("Booking created.", result, 201)


def issue_ticket(state, req):
    d = data(state)
    booking_id = field(req, "bookingId")
    booking = next((b for b in d["bookings"] if b["id"] == booking_id and b["user"] == req.user["id"]), None)
    if booking is None:
        raise ApiError(404, "Booking not found.")
    if not booking["paid"]:
        raise ApiError(400, "Payment for this booking is not complete.")
    booking["status"] = "Issued"
    for t in d["tickets"]:
        if t["booking"] == booking_id and not t["ticketNo"]:
            t.update(status="Issued", ticketNo="TKT%08d" % t["id"], issuedBy=booking["airline"],
                     issuedDate=server.now())
    return ok("Ticket issued.", [])


def status_of(ticket):
    if ticket["currentStatus"] in ("Cancellation Requested", "Cancelled"):
        return "cancelled"
    try:
        flown = parse_date(ticket["flightDate"]) < today()
    except ApiError:
        flown = False
    return "completed" if flown else "upcoming"


def booking_list(state, req):
    wanted = (req.query.get("status") or "").strip().lower()
    items = [t for t in data(state)["tickets"] if t["user"] == req.user["id"]
             and (not wanted or status_of(t) == wanted)]
    return ok("Booking list.", sorted(items, key=lambda t: -t["id"]))


def post_booking(state, req):
    d = data(state)
    ticket_id, booking_id = field(req, "ticketId"), field(req, "bookingId")
    ticket = next((t for t in d["tickets"] if t["id"] == ticket_id and t["user"] == req.user["id"]), None)
    if ticket is None or ticket["booking"] != booking_id:
        raise ApiError(404, "Ticket not found.")
    kind = field(req, "ticketType")
    reason = field(req, "reason", required="reschedule" in kind.lower())
    date = field(req, "rescheduleDate", required=kind.lower().startswith("close date"))
    if any(r["ticketId"] == ticket_id and r["status"] == "Open" for r in d["requests"]):
        raise ApiError(400, "A request for this ticket is already open.")
    d["requests"].append({"id": next_id(d["requests"]), "ticketId": ticket_id, "bookingId": booking_id,
                          "ticketType": kind, "reason": reason, "rescheduleDate": date,
                          "status": field(req, "status", required=False) or "Open",
                          "user": req.user["id"], "dateCreated": server.now()})
    ticket["currentStatus"] = ("Reschedule Requested" if "reschedule" in kind.lower()
                               else "Cancellation Requested")
    return ok("Your request has been submitted.", ticket["currentStatus"])


def billing_addresses(state, req):
    items = [{k: v for k, v in a.items() if k != "user"} for a in data(state)["billingAddresses"]
             if a["user"] == req.user["id"]]
    return ok("Billing addresses.", items)


def create_billing_address(state, req):
    items = data(state)["billingAddresses"]
    pan = field(req, "panOrVatNum", required=False)
    address = {"id": next_id(items), "user": req.user["id"], "name": field(req, "name"),
               "address": field(req, "address"), "panOrVatNum": pan,
               "dateCreated": server.now(), "dateModified": server.now()}
    items.append(address)
    return ok("Billing address created.", {k: v for k, v in address.items() if k != "user"}, 201)


def test_paid(state, req):
    booking = next((b for b in data(state)["bookings"] if b["txnId"] == req.params["txn"]), None)
    if booking is None:
        raise ApiError(404, "Booking not found.")
    booking["paid"] = True
    return ok("Marked paid.")


ROUTES = [
    ("GET", "/domestic/sector-code/", sectors, False),
    ("GET", "/domestic/recent-search/", recent_search, True),
    ("POST", "/domestic/search/", search, False),
    ("POST", "/domestic/reserve/", reserve, True),
    ("POST", "/domestic/create-domestic-booking/", create_booking, True),
    ("POST", "/domestic/issue-ticket/", issue_ticket, True),
    ("GET", "/domestic/booking-list/", booking_list, True),
    ("POST", "/domestic/post-booking/", post_booking, True),
    ("GET", "/billing/billing-address/", billing_addresses, True),
    ("POST", "/billing/billing-address/", create_billing_address, True),
    ("POST", "/__test__/flights/paid/<txn>/", test_paid, False),
]
