"""Payments: the backend side of the payment gateways (eSewa, the Melderel checkout, HBL and Nabil cards).

A booking of any area (state.data[<area>]["bookings"]) is paid through its txnId. The gateways themselves are
billing and are not here: a transaction counts as paid at its gateway only once a test says so, with
POST /__test__/payments/paid/<txnId>/ (it answers the gateway reference the app will hand back: eSewa's
reference id, the Melderel token). A booking that its area's own test path already marked paid (flights:
POST /__test__/flights/paid/<txnId>/, activities: /__test__/activities/mark-paid/?txnId=) counts as paid
too. The callbacks verify with that and answer 400 "Payment not complete." otherwise; a verified payment
marks the booking paid (its "isPaid" where it has one, else "paid"), is stored
in state.data["payments"]["records"], and calls on_paid(state, booking) of the booking's area module if it
has one.
The card pages (HBL, Nabil) are JSON here (the server answers JSON only): they say what the page would hand
to the app's web view through Android.paymentResult(...) when it ends ("result").
"""
import secrets
import sys

import server
from server import ApiError, ok, field


def data(state):
    return state.data.setdefault("payments", {"gateway": {}, "records": []})


def find_booking(state, txn):
    for area, value in state.data.items():
        if isinstance(value, dict) and isinstance(value.get("bookings"), list):
            for booking in value["bookings"]:
                if txn and booking.get("txnId") == txn:
                    return area, booking
    raise ApiError(404, "Transaction %s not found." % txn)


def own_booking(state, req, txn):
    area, booking = find_booking(state, txn)
    owner = booking.get("user", booking.get("userId"))
    if req.user is not None and owner is not None and owner != req.user["id"]:
        raise ApiError(404, "Transaction %s not found." % txn)
    return area, booking


def amount_of(booking):
    for key in ("amount", "totalAmount", "totalCommissionedCost", "totalNprPrice"):
        if booking.get(key) is not None:
            return str(booking[key])
    return "0"


def is_paid(booking):
    return bool(booking.get("paid") or booking.get("isPaid"))


def paid_at_gateway(state, txn, booking):
    return txn in data(state)["gateway"] or is_paid(booking)


def confirm(state, area, booking, gateway, reference, currency="NPR"):
    """The gateway said paid: the booking is paid, once; answers the payment record."""
    records = data(state)["records"]
    record = next((r for r in records if r["txn_id"] == booking["txnId"]), None)
    if record is None:
        record = {"id": len(records) + 1, "txn_id": booking["txnId"], "status": "Paid",
                  "payment_method": gateway, "payment_method_name": gateway,
                  "payment_providers_txn_id": reference, "total_amount": amount_of(booking),
                  "paid_amount": amount_of(booking), "currency": currency,
                  "user": booking.get("user", booking.get("userId")), "is_online": True,
                  "date_created": server.now(), "date_modified": server.now()}
        records.append(record)
        booking["isPaid" if "isPaid" in booking else "paid"] = True
        hook = getattr(sys.modules.get("area_" + area), "on_paid", None)
        if hook is not None:
            hook(state, booking)
    return record


def not_paid():
    raise ApiError(400, "Payment not complete.")


def esewa_callback(state, req):
    reference = field(req, "reference_id")
    gateway = data(state)["gateway"]
    txn = next((t for t, mark in gateway.items() if mark["reference"] == reference), reference)
    try:
        area, booking = own_booking(state, req, txn)
    except ApiError:
        not_paid()
    if not paid_at_gateway(state, txn, booking):
        not_paid()
    confirm(state, area, booking, "Esewa", reference)
    return ok("Payment verified.", "Payment successful.")


def melderel_callback(state, req):
    token, txn = field(req, "token"), field(req, "txn_id")
    area, booking = own_booking(state, req, txn)
    mark = data(state)["gateway"].get(txn)
    if not paid_at_gateway(state, txn, booking) or (mark is not None and mark["reference"] != token):
        not_paid()
    confirm(state, area, booking, "Melderel", token)
    return ok("Payment verified.", "Payment successful.")


def page_url(req, kind, txn, currency):
    return "%sbilling/%s-payment-page/%s/?currency=%s" % (req.base_url, kind, txn, currency)


def hbl_pre_payment(state, req):
    txn, currency = req.params["txn"], req.params["currency"].upper()
    own_booking(state, req, txn)
    if currency not in ("NPR", "USD"):
        raise ApiError(400, "currency: NPR or USD.")
    return ok("Payment page.", {"paymentPageUrl": page_url(req, "hbl", txn, currency),
                                "responseCode": "00", "marketingDescription": "Card payment"})


def hbl_callback_verify(state, req):
    txn = req.query.get("orderNo")
    area, booking = own_booking(state, req, txn)
    if not paid_at_gateway(state, txn, booking):
        not_paid()
    record = confirm(state, area, booking, "HBL", txn)
    return ok("Payment verified.", {"message": "Payment successful.", "data": record})


def nabil_payment_request(state, req):
    txn, currency = req.params["txn"], req.params["currency"].upper()
    own_booking(state, req, txn)
    if currency not in ("NPR", "USD"):
        raise ApiError(400, "currency: NPR or USD.")
    return ok("Payment page.", {"response": "Success", "paymentURL": page_url(req, "nabil", txn, currency)})


def nabil_result(state, txn, booking, platform="android"):
    paid = paid_at_gateway(state, txn, booking)
    mark = data(state)["gateway"].get(txn)
    return {"deviceType": platform, "paidAmount": amount_of(booking) if paid else "0",
            "paidStatus": "Paid" if paid else "Failed", "uniqueId": mark["reference"] if mark else txn,
            "productNo": txn, "responseMsg": paid}


def nabil_payment_verification(state, req):
    txn = req.query.get("productNO")
    area, booking = own_booking(state, req, txn)
    if not paid_at_gateway(state, txn, booking):
        not_paid()
    confirm(state, area, booking, "Nabil", req.query.get("uniqueID"))
    return 200, {"status": "Success", "remarks": "Payment successful."}


def payment_page(state, req):
    """The card page the web view opens; "result" is what it hands to Android.paymentResult at its end."""
    kind, txn = req.params["kind"], req.params["txn"]
    if kind not in ("hbl", "nabil"):
        raise ApiError(404, "Not found.")
    _, booking = find_booking(state, txn)
    paid = paid_at_gateway(state, txn, booking)
    result = nabil_result(state, txn, booking) if kind == "nabil" else ("Paid" if paid else "Failed")
    return ok("%s card payment (stand-in page)." % kind.upper(),
              {"txnId": txn, "amount": amount_of(booking), "currency": req.query.get("currency", "NPR"),
               "paid": paid, "result": result})


def test_paid(state, req):
    txn = req.params["txn"]
    find_booking(state, txn)
    mark = data(state)["gateway"].setdefault(txn, {"reference": "REF%s" % secrets.token_hex(5).upper()})
    return ok("Marked paid at the gateway.", {"txnId": txn, "reference": mark["reference"]})


ROUTES = [
    ("POST", "/billing/esewa-callback/", esewa_callback, True),
    ("POST", "/billing/melderel-callback/", melderel_callback, True),
    ("GET", "/billing/hbl-pre-payment/<txn>/<platform>/<currency>/", hbl_pre_payment, True),
    ("GET", "/billing/hbl-callback-verify/", hbl_callback_verify, True),
    ("GET", "/billing/nabil-payment-request/<txn>/<platform>/<currency>/", nabil_payment_request, True),
    ("GET", "/billing/nabil-payment-verification/", nabil_payment_verification, True),
    ("GET", "/billing/<kind>-payment-page/<txn>/", payment_page, False),
    ("POST", "/__test__/payments/paid/<txn>/", test_paid, False),
]
