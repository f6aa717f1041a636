"""Account endpoints the accounts area needs beyond server.py's: the social sign-in exchanges.

dj-rest-auth/google/, facebook/ and apple/ trade a token from Google, Facebook or Apple for the app's own
login. Checking such a token needs those providers' servers, which can't be had here, and the SDKs never
hand the app a token under this host, so no token can be checked: each request is refused with a 400
that says so (the app shows the message). Nothing here signs anyone in.
"""
import server


def social_login(provider):
    def handler(state, req):
        server.field(req, "access_token")
        raise server.ApiError(400, "%s sign-in can't be checked here: use your email and password." % provider)
    return handler


ROUTES = [
    ("POST", "/dj-rest-auth/google/", social_login("Google"), False),
    ("POST", "/dj-rest-auth/facebook/", social_login("Facebook"), False),
    ("POST", "/dj-rest-auth/apple/", social_login("Apple"), False),
]
