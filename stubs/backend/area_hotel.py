"""Hotel endpoints: cities, search with availability and prices computed from the dates,
rooms and guests asked, the room availability of one hotel, the search-detail track and its booking
track, the pre-check, bookings (kept in state.data["hotel"]["bookings"]), the booking list and the
cancellation with its confirmation. Seed: seed_hotel.json."""
import datetime
import math
import secrets

import server
from server import ApiError, ok


def data(state):
    d = state.data.setdefault("hotel", {})
    d.setdefault("tracks", {})
    d.setdefault("bookings", [])
    return d


def as_int(value, name, default=None):
    if value in (None, ""):
        if default is not None:
            return default
        raise ApiError(400, "%s: This field is required." % name)
    try:
        return int(value)
    except (TypeError, ValueError):
        raise ApiError(400, "%s: A valid integer is required." % name)


def stay(body):
    """Checks the dates, rooms and guests of a search; gives (nights, rooms, guests)."""
    try:
        check_in = datetime.date.fromisoformat(str(body.get("checkIn") or ""))
    except ValueError:
        raise ApiError(400, "checkIn: A valid date (YYYY-MM-DD) is required.")
    try:
        check_out = datetime.date.fromisoformat(str(body.get("checkOut") or ""))
    except ValueError:
        raise ApiError(400, "checkOut: A valid date (YYYY-MM-DD) is required.")
    nights = (check_out - check_in).days
    if nights <= 0:
        raise ApiError(400, "checkOut must be after checkIn.")
    rooms = as_int(body.get("rooms"), "rooms")
    adults = as_int(body.get("adults"), "adults")
    children = as_int(body.get("children"), "children", 0)
    ages = body.get("childrenAges") or []
    if rooms < 1 or adults < 1:
        raise ApiError(400, "At least one room and one adult are required.")
    if len(ages) != children:
        raise ApiError(400, "childrenAges must give one age for each child.")
    return nights, rooms, adults + children


def rooms_for(state, hotel, nights, rooms, guests, country):
    """The rooms of a hotel that hold the guests in the rooms asked, priced for the stay."""
    rate = data(state).get("usdToNpr", 1.0)
    booked = {}
    for b in data(state)["bookings"]:
        if not b["isCancelled"]:
            booked[b["roomId"]] = booked.get(b["roomId"], 0) + b["rooms"]
    out = []
    for room in hotel["rooms"]:
        left = room["count"] - booked.get(room["roomId"], 0)
        if left < rooms or room["maxOccupancy"] * rooms < guests:
            continue
        total = round(room["ratePerNight"] * nights * rooms, 2)
        city_tax = round(2.0 * nights * rooms, 2)
        out.append({
            "roomId": room["roomId"], "blockId": str(room["roomId"]), "roomName": room["name"], "translatedRoomName": room["name"],
            "parentRoomId": room["roomId"], "parentRoomName": room["name"],
            "remainingRooms": left, "normalBedding": room["maxOccupancy"], "extraBeds": 0,
            "freeBreakfast": room["freeBreakfast"], "freeWifi": room["freeWifi"],
            "freeCancellation": room["freeCancellation"],
            "benefits": [{"id": i + 1, "benefitName": n, "translatedBenefitName": n}
                         for i, n in enumerate(room["benefits"])],
            "totalPayment": {"inclusive": total, "exclusive": total, "tax": 0.0, "fees": 0.0, "taxDueSupplier": city_tax},
            "totalPaymentNpr": {"inclusive": round(total * rate, 2), "exclusive": round(total * rate, 2),
                                "tax": 0.0, "fees": 0.0, "taxDueSupplier": round(city_tax * rate, 2)},
            # The VAT is in the price; the city tax (per room and night) is paid at the hotel.
            "surcharges": [dict(id=i + 1, name=name, charge=charge, method="PRPN", margin="0",
                                rate={"currency": "USD", "inclusive": amount, "exclusive": amount, "tax": 0.0, "fees": 0.0},
                                rateNpr={"currency": "NPR", "inclusive": round(amount * rate, 2),
                                         "exclusive": round(amount * rate, 2), "tax": 0.0, "fees": 0.0})
                           for i, (name, charge, amount) in enumerate([
                               ("VAT", "Mandatory", round(total * 0.13 / 1.13, 2)),
                               ("City tax", "Excluded", city_tax)])],
        })
    return out


def hotel_fields(hotel):
    return {
        "hotel_id": hotel["hotelId"], "city_id": hotel["cityId"], "translated_name": hotel["name"],
        "star_rating": hotel["star"], "accommodation_type": hotel["type"],
        "rating_average": hotel["rating"], "number_of_reviews": hotel["reviews"],
        "latitude": hotel["latitude"], "longitude": hotel["longitude"],
        "addresses": [{"addressLine1": hotel["address"]}],
        "description": {"overview": hotel["description"]},
        "images": [{"url": "http://127.0.0.1/static/hotel-%d.png" % hotel["hotelId"],
                    "captionTranslated": hotel["name"]}],
        "facilities": [{"propertyTranslatedName": f} for f in hotel["facilities"]],
        "remark": hotel["policy"],
    }


def cities_list(state, req):
    query = (req.query.get("city") or "").strip().lower()
    cities = [c for c in data(state)["cities"] if query in c["cityName"].lower()]
    results = [dict(c, pageSize=sum(1 for h in data(state)["hotels"] if h["cityId"] == c["cityId"]))
               for c in cities]
    return ok("Cities list.", {"currentPage": 1, "pageSize": len(results), "results": results,
                               "totalObjects": len(results), "totalPages": 1})


def search_hotels(state, req):
    body = req.body if isinstance(req.body, dict) else {}
    city_id = as_int(body.get("city_id"), "city_id")
    nights, rooms, guests = stay(body)
    page = max(as_int(req.query.get("page"), "page", 1), 1)
    size = max(as_int(req.query.get("page_size"), "page_size", 10), 1)
    results = []
    for hotel in data(state)["hotels"]:
        if hotel["cityId"] != city_id:
            continue
        available = rooms_for(state, hotel, nights, rooms, guests, body.get("userCountry"))
        if not available:
            continue
        item = hotel_fields(hotel)
        item["inventory_data"] = {"propertyId": hotel["hotelId"], "propertyName": hotel["name"],
                                  "translatedPropertyName": hotel["name"], "rooms": available}
        results.append(item)
    pages = max(math.ceil(len(results) / size), 1)
    # A page past the end is empty: the app's paging source stops at the first empty page.
    chunk = results[(page - 1) * size: page * size]
    return ok("Hotels list.", {"currentPage": page, "pageSize": size, "results": chunk,
                               "totalObjects": len(results), "totalPages": pages,
                               "next": "page=%d" % (page + 1) if page < pages else None,
                               "previous": "page=%d" % (page - 1) if page > 1 else None})


def find_hotel(state, hotel_id):
    hotel = next((h for h in data(state)["hotels"] if h["hotelId"] == hotel_id), None)
    if hotel is None:
        raise ApiError(404, "Hotel not found.")
    return hotel


def availability(state, req):
    body = req.body if isinstance(req.body, dict) else {}
    ids = body.get("propertyIds") or []
    if not ids:
        raise ApiError(400, "propertyIds: This field is required.")
    hotel = find_hotel(state, as_int(ids[0], "propertyIds"))
    nights, rooms, guests = stay(body)
    hotel_data = {"hotelId": hotel["hotelId"], "cityId": hotel["cityId"], "hotelName": hotel["name"],
                  "translatedName": hotel["name"], "starRating": hotel["star"],
                  "accommodationType": hotel["type"], "ratingAverage": hotel["rating"],
                  "numberOfReviews": hotel["reviews"], "latitude": hotel["latitude"],
                  "longitude": hotel["longitude"], "remark": hotel["policy"],
                  "addresses": [{"addressLine1": hotel["address"]}],
                  "description": {"overview": hotel["description"]},
                  "images": [{"url": "http://127.0.0.1/static/hotel-%d.png" % hotel["hotelId"],
                              "captionTranslated": hotel["name"]}],
                  "facilities": [{"propertyTranslatedName": f} for f in hotel["facilities"]]}
    inventory = {"propertyId": hotel["hotelId"], "propertyName": hotel["name"],
                 "translatedPropertyName": hotel["name"],
                 "rooms": rooms_for(state, hotel, nights, rooms, guests, body.get("userCountry"))}
    return ok("Hotel availability.", {"hotelData": hotel_data, "inventoryData": {"properties": [inventory]}})


def search_detail_track(state, req):
    body = req.body if isinstance(req.body, dict) else {}
    guid = secrets.token_hex(16)
    data(state)["tracks"][guid] = body
    return ok("Track created.", {"guid": guid})


def track(state, guid):
    body = data(state)["tracks"].get(str(guid or ""))
    if body is None:
        raise ApiError(404, "Track not found.")
    return body


def book_track_detail(state, req):
    guid = server.field(req, "guid")
    return ok("Track detail.", dict(track(state, guid), guid=guid))


def chosen(state, body):
    """The hotel and room that a tracked search names (hotel_id, detail.roomId), with its requestData."""
    detail = body.get("detail") or {}
    request = body.get("requestData") or {}
    hotel_id = body.get("hotel_id") or (request.get("propertyIds") or [None])[0]
    hotel = find_hotel(state, as_int(hotel_id, "hotel_id"))
    room_id = as_int(detail.get("roomId"), "detail.roomId")
    room = next((r for r in hotel["rooms"] if r["roomId"] == room_id), None)
    if room is None:
        raise ApiError(404, "Room not found.")
    return hotel, room, request


def precheck(state, req):
    details = (req.body if isinstance(req.body, dict) else {}).get("precheckDetails") or {}
    prop = details.get("property") or {}
    hotel = find_hotel(state, as_int(prop.get("propertyId"), "property.propertyId"))
    errors = []
    for asked in prop.get("rooms") or []:
        stay_body = {"checkIn": details.get("checkIn"), "checkOut": details.get("checkOut"),
                     "rooms": asked.get("count"), "adults": asked.get("adults"), "children": 0}
        nights, rooms, _ = stay(stay_body)
        guests = as_int(asked.get("adults"), "adults") + as_int(asked.get("children"), "children", 0)
        free = rooms_for(state, hotel, nights, rooms, guests, None)
        if not any(r["blockId"] == str(asked.get("blockId")) for r in free):
            errors.append({"code": 911, "hotelId": hotel["hotelId"], "message": "Room not available!"})
    if not prop.get("rooms"):
        errors.append({"code": 400, "hotelId": hotel["hotelId"], "message": "No room asked."})
    return ok("Pre-check done.", {"status": 400 if errors else 200, "errorList": errors})


def create_booking(state, req):
    body = req.body if isinstance(req.body, dict) else {}
    tracked = track(state, server.field(req, "track_guid"))
    hotel, room, _ = chosen(state, tracked)
    nights, rooms, guests = stay(body)
    customer = body.get("customerDetail") or {}
    for name in ("firstName", "lastName", "email", "phone_number"):
        if not str(customer.get(name) or "").strip():
            raise ApiError(400, "customerDetail.%s: This field is required." % name)
    if not any(r["roomId"] == room["roomId"] for r in rooms_for(state, hotel, nights, rooms, guests, None)):
        raise ApiError(400, "Room not available!")
    d = data(state)
    booking_id = 500000 + len(d["bookings"]) + 1
    amount = round(room["ratePerNight"] * nights * rooms * d.get("usdToNpr", 1.0), 2)
    booking = {"id": len(d["bookings"]) + 1, "userId": req.user["id"], "guid": secrets.token_hex(16),
               "bookingId": str(booking_id), "txnId": "HTL-%s" % secrets.token_hex(6),
               "hotelId": hotel["hotelId"], "roomId": room["roomId"], "rooms": rooms,
               "adults": as_int(body.get("adults"), "adults"), "children": as_int(body.get("children"), "children", 0),
               "checkIn": body.get("checkIn"), "checkOut": body.get("checkOut"), "amount": amount,
               "customer": customer, "isCancelled": False, "status": "BookingReceived",
               "dateCreated": server.now()}
    d["bookings"].append(booking)
    return ok("Booking created.", {"bookingId": booking["bookingId"], "txnId": booking["txnId"],
                                   "payableAmount": amount}, status=201)


def history_item(state, req, b):
    hotel = find_hotel(state, b["hotelId"])
    room = next(r for r in hotel["rooms"] if r["roomId"] == b["roomId"])
    c = b["customer"]
    return {"id": b["id"], "guid": b["guid"], "dateCreated": b["dateCreated"],
            "ticketUrl": "%shotels/voucher/%s.pdf" % (req.base_url, b["guid"]),
            "leadGuest": ("%s %s" % (c.get("firstName", ""), c.get("lastName", ""))).strip(),
            "checkIn": b["checkIn"], "checkOut": b["checkOut"], "isCancelled": b["isCancelled"],
            "booking": {"productId": b["bookingId"], "adults": b["adults"], "children": b["children"],
                        "rooms": b["rooms"], "agodaBookingId": b["bookingId"], "status": b["status"]},
            "user": {"firstName": c.get("firstName"), "lastName": c.get("lastName"),
                     "countryOfResidence": c.get("countryOfResidence")},
            "hotel": {"hotelName": hotel["name"], "hotelAddress": hotel["address"],
                      "hotelCity": next((x["cityName"] for x in data(state)["cities"] if x["cityId"] == hotel["cityId"]), None),
                      "hotelCountry": "Nepal", "hotelRoomType": room["name"], "extraBeds": 0,
                      "benefits": [{"id": i + 1, "benefitName": n, "translatedBenefitName": n}
                                   for i, n in enumerate(room["benefits"])]}}


def history(state, req):
    mine = [history_item(state, req, b) for b in data(state)["bookings"] if b["userId"] == req.user["id"]]
    return ok("Hotel bookings.", list(reversed(mine)))


def own_booking(state, req, booking_id):
    b = next((b for b in data(state)["bookings"]
              if b["bookingId"] == str(booking_id) and b["userId"] == req.user["id"]), None)
    if b is None:
        raise ApiError(404, "Booking not found.")
    if b["isCancelled"]:
        raise ApiError(400, "Booking is already cancelled.")
    return b


def cancel(state, req):
    b = own_booking(state, req, as_int(server.field(req, "bookingId"), "bookingId"))
    room = next(r for r in find_hotel(state, b["hotelId"])["rooms"] if r["roomId"] == b["roomId"])
    back = b["amount"] if room["freeCancellation"] else 0.0
    b["reference"] = int(b["bookingId"]) + 1000000
    return ok("Cancellation summary.", {"cancellationSummary": {
        "bookingId": int(b["bookingId"]), "reference": b["reference"],
        "cancellationPolicy": [{"language": "en-us", "policyText":
                                "Free cancellation." if room["freeCancellation"] else "Non-refundable."}],
        "paymentRate": [{"currency": "NPR", "inclusive": b["amount"]}],
        "refundRate": [{"currency": "NPR", "inclusive": back}]}})


def confirm_cancel(state, req):
    b = own_booking(state, req, as_int(server.field(req, "bookingId"), "bookingId"))
    if b.get("reference") is None or as_int(req.body.get("reference"), "reference") != b["reference"]:
        raise ApiError(400, "reference: Ask for the cancellation summary first.")
    reason = as_int(req.body.get("cancelReason"), "cancelReason")
    if reason not in data(state)["cancelReasons"]:
        raise ApiError(400, "cancelReason: Choose a reason for cancellation.")
    b["isCancelled"], b["status"], b["cancelReason"] = True, "Cancelled", reason
    return 200, {}


def on_paid(state, booking):
    """The payments module verified the booking's payment (area_payments.confirm)."""
    booking["status"] = "Paid"


def pdf(lines):
    """A one-page PDF that shows the lines of text."""
    text = "BT /F1 12 Tf 50 780 Td 16 TL " + " ".join(
        "(%s) '" % l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") for l in lines) + " ET"
    objects = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
               "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R "
               "/Resources << /Font << /F1 5 0 R >> >> >>",
               "<< /Length %d >>\nstream\n%s\nendstream" % (len(text.encode("latin-1", "replace")), text),
               "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = b"%PDF-1.4\n", []
    for i, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (i, body)).encode("latin-1", "replace")
    xref = len(out)
    out += ("xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)).encode()
    out += "".join("%010d 00000 n \n" % o for o in offsets).encode()
    out += ("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)).encode()
    return out


def voucher(state, req):
    """The voucher of one of the user's bookings (its history item's ticketUrl), as a PDF."""
    guid = req.params["name"][:-4] if req.params["name"].endswith(".pdf") else None
    b = next((b for b in data(state)["bookings"] if b["guid"] == guid and b["userId"] == req.user["id"]), None)
    if b is None:
        raise ApiError(404, "Voucher not found.")
    item = history_item(state, req, b)
    return 200, pdf(["Hotel voucher", "Booking ID: %s" % b["bookingId"], "Hotel: %s" % item["hotel"]["hotelName"],
                     "Address: %s" % item["hotel"]["hotelAddress"], "Room: %s x %d" % (item["hotel"]["hotelRoomType"], b["rooms"]),
                     "Lead guest: %s" % item["leadGuest"], "Check-in: %s  Check-out: %s" % (b["checkIn"], b["checkOut"]),
                     "Guests: %d adults, %d children" % (b["adults"], b["children"]), "Status: %s" % b["status"]])


ROUTES = [
    ("GET", "/hotels/cities-list/", cities_list, False),
    ("POST", "/hotels/agoda-test-hotels/", search_hotels, False),
    ("POST", "/hotels/test-hotel-availability/", availability, False),
    ("POST", "/hotels/agoda/search-detail-track/", search_detail_track, False),
    ("POST", "/hotels/agoda/book-track-detail/", book_track_detail, False),
    ("POST", "/hotels/precheck-booking/", precheck, False),
    ("POST", "/hotels/agoda/create-booking/", create_booking, True),
    ("GET", "/hotels/hotel-tix-list/", history, True),
    ("GET", "/hotels/voucher/<name>/", voucher, True),
    ("POST", "/hotels/cancel-hotel-booking/", cancel, True),
    ("POST", "/hotels/confirm-cancel-hotel-booking/", confirm_cancel, True),
]
