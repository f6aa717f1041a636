"""Customer dashboard endpoints: the home feed (bumper offer, offers, popular
destinations paged, service groups), offer detail, loyalty coins (balance and tier computed from the
user's coin history, FAQs, paged history), notifications (paged, per user, mark all read) and the
payment history (paged, per user). Seed: seed_dashboard.json, in state.data["dashboard"]."""
from server import ApiError, ok


def data(state):
    return state.data.setdefault("dashboard", {})


def page_of(req, items):
    """A page as the app's Paging sources read it; a page past the end is empty (the source stops there)."""
    try:
        page = max(1, int(req.query.get("page") or 1))
        size = max(1, int(req.query.get("page_size") or 10))
    except ValueError:
        raise ApiError(400, "page and page_size must be integers.")
    pages = (len(items) + size - 1) // size
    results = items[(page - 1) * size:page * size]
    return {"currentPage": page, "pageSize": size, "totalObjects": len(items), "totalPages": pages,
            "next": "?page=%d&page_size=%d" % (page + 1, size) if page < pages else None,
            "previous": "?page=%d&page_size=%d" % (page - 1, size) if page > 1 else None,
            "results": results}


def active_offers(state):
    return [o for o in data(state).get("offers", []) if o.get("isActive")]


def home_screen_data(state, req):
    """Open to guests; with a Bearer token, count is that user's unread notifications (the bell's badge)."""
    bumper = data(state).get("bumperOffer")
    popup = bumper if bumper and bumper.get("isActive") else None
    _, _, token = (getattr(req, "headers", {}).get("Authorization") or "").strip().partition(" ")
    user = state.users.get(state.tokens.get(token.strip()))
    count = sum(1 for n in notifications_of(state, user) if not n["read"]) if user else 0
    return ok("Home screen data.", {"popUpContent": popup, "count": count})


def offer_list(state, req):
    return ok("Offer list.", active_offers(state))


def offer_detail(state, req):
    offer = next((o for o in active_offers(state) if str(o["id"]) == req.params["offer"]), None)
    if offer is None:
        raise ApiError(404, "Offer not found.")
    return ok("Offer detail.", offer)


def popular_destinations(state, req):
    places = sorted(data(state).get("popularDestinations", []), key=lambda p: p.get("priority") or 0)
    return ok("Popular destinations.", page_of(req, places))


def service_groups(state, req):
    return ok("Service groups.", data(state).get("serviceGroups", []))


def coins_of(state, user):
    return [c for c in data(state).get("coinHistory", []) if c["ofUser"] == user["id"]]


def coin_detail(state, req):
    earned = spent = 0.0
    for c in coins_of(state, req.user):
        if c["status"] == "redeemed":
            spent += float(c["coinAmount"])
        else:
            earned += float(c["coinAmount"])
    tiers = sorted(data(state).get("coinTiers", []), key=lambda t: t["from"])
    reached = [t for t in tiers if earned >= t["from"]]
    level = reached[-1]["level"] if reached else None
    ahead = [t for t in tiers if earned < t["from"]]
    # The coin screen picks its tier card by status (the tier's name).
    return ok("Reward coins.", {"totalRewardCoin": earned - spent, "tierPoint": earned, "status": level,
                                "tierLevel": level, "nextTierLevel": ahead[0]["level"] if ahead else None})


def coin_faqs(state, req):
    return ok("Coin questions.", data(state).get("coinFaqs", []))


def coin_history(state, req):
    coins = sorted(coins_of(state, req.user), key=lambda c: c["dateCreated"], reverse=True)
    return ok("Coin history.", page_of(req, coins))


def notifications_of(state, user):
    return [n for n in data(state).get("notifications", []) if n["user"] == user["id"]]


def notification_history(state, req):
    items = sorted(notifications_of(state, req.user), key=lambda n: n["dateCreated"], reverse=True)
    page = page_of(req, items)
    page["results"] = [{k: v for k, v in n.items() if k not in ("user", "read")} for n in page["results"]]
    return ok("Notifications.", page)


def read_all_notifications(state, req):
    for n in notifications_of(state, req.user):
        n["read"] = True
    return ok("All notifications marked as read.",
              {"count": sum(1 for n in notifications_of(state, req.user) if not n["read"])})


def test_unread(state, req):
    """Test-only: the unread notifications of a user (the app reads no read flag)."""
    user = state.find_user("username", req.query.get("username"))
    if user is None:
        raise ApiError(404, "User not found.")
    return 200, {"unread": sum(1 for n in notifications_of(state, user) if not n["read"])}


def transaction_history(state, req):
    items = [t for t in data(state).get("transactions", []) if t["user"] == req.user["id"]]
    items.sort(key=lambda t: t["dateCreated"], reverse=True)
    return ok("Transaction history.", page_of(req, items))


ROUTES = [
    ("GET", "/no/home-screen-data/", home_screen_data, False),
    ("GET", "/offer/list/", offer_list, False),
    ("GET", "/offer/list/<offer>/", offer_detail, False),
    ("GET", "/tk/popular-destination/", popular_destinations, False),
    ("GET", "/sp/service-group/service-group-list/", service_groups, False),
    ("GET", "/users/auth/get_total_reward_coin/", coin_detail, True),
    ("GET", "/qs/tt-coin-questions/", coin_faqs, False),
    ("GET", "/pf/loyalty-coin-history/", coin_history, True),
    ("GET", "/no/notification-history/", notification_history, True),
    ("PUT", "/no/notification-history/read_all_notification/", read_all_notifications, True),
    ("GET", "/billing/transaction-history/", transaction_history, True),
    ("GET", "/__test__/dashboard/unread/", test_unread, False),
]
