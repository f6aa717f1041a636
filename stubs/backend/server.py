#!/usr/bin/env python3
"""A small working stand-in for the app's REST backend, which can't be had here.

Python 3 standard library only. It keeps its state (users, tokens, OTPs, ...) in memory, starts
from seed.json beside it, and answers the paths the app's network classes call with the JSON
shapes their DTOs decode ({"message", "data"} where the app reads DefaultResponse<T>).
OTPs that a real server would text or mail are written to stderr and served at /__test__/otp.

    python3 stubs/backend/server.py --port N [--seed path]     (--port 0 picks a free port)

It listens on 127.0.0.1 only, prints one line "listening on http://127.0.0.1:PORT/" to stdout,
logs to stderr, and exits when its stdin reaches EOF or on SIGTERM.

Media: handlers answer files by their path ("/media/KIND/NAME"); every JSON answer carries them as
absolute URLs on this server (media_urls), and GET /media/KIND/NAME serves an uploaded file as it was
uploaded (keep_media) and a file that the seed names as its kind's placeholder, media/KIND.png
beside this file (one plain colour per kind).
"""
import argparse
import copy
import datetime
import email.parser
import email.policy
import importlib
import json
import os
import re
import secrets
import signal
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


def log(text):
    print(text, file=sys.stderr, flush=True)


def now():
    return datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


class ApiError(Exception):
    """A refused request: answered with its status and {"message": ...}."""

    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


def ok(message, data=None, status=200):
    return status, {"message": message, "data": data}


# ---------------------------------------------------------------------------------------------
# State
# ---------------------------------------------------------------------------------------------

# The fields of the app's UserDetail / UserResponse (property names, no @SerialName).
DETAIL_FIELDS = ("accountProvider", "avatar", "dateJoined", "email", "emailVerified",
                 "enrollmentStatus", "firstName", "groups", "hasPaymentDetail", "id", "isActive",
                 "isSuperuser", "lastLogin", "lastName", "mobileNumber", "phoneVerified",
                 "username", "guid", "nationality", "messengerUrl")

USER_DEFAULTS = {"accountProvider": "Tripturbo", "avatar": None, "email": None,
                 "emailVerified": False, "enrollmentStatus": [], "firstName": "", "groups": [],
                 "hasPaymentDetail": False, "isActive": True, "isSuperuser": False,
                 "lastLogin": None, "lastName": "", "mobileNumber": None, "phoneVerified": False,
                 "nationality": None, "messengerUrl": None}


class State:
    def __init__(self, seed):
        self.seed = seed
        self.seed_media = seed_media(seed)  # the media paths that the seed names, served as placeholders
        self.lock = threading.RLock()
        self.reset()

    def reset(self):
        seed = copy.deepcopy(self.seed)
        self.users = {}
        for raw in seed.pop("users", []):
            self.users[raw["id"]] = new_user(raw)
        self.next_user_id = max(self.users, default=0) + 1
        self.tokens = {}   # access token -> user id
        self.otps = {}     # (user id, purpose) -> otp; purpose is "phone", "email" or "reset"
        self.last_otp = {}  # user id -> last otp issued, whatever its purpose
        self.data = seed   # cities, provinces, districts, municipalities, banks, wallets, ...
        self.media = {}    # media path -> (bytes, content type) of an uploaded file

    def find_user(self, key, value):
        value = str(value or "").strip().lower()
        for user in self.users.values():
            if value and (user.get(key) or "").lower() == value:
                return user
        return None

    def user_by_id(self, user_id):
        try:
            user = self.users.get(int(user_id))
        except (TypeError, ValueError):
            user = None
        if user is None:
            raise ApiError(404, "User not found.")
        return user

    def user_by_guid(self, guid):
        user = next((u for u in self.users.values() if u["guid"] == guid), None)
        if user is None:
            raise ApiError(404, "User not found.")
        return user

    def issue_otp(self, user, purpose):
        otp = "%06d" % secrets.randbelow(1000000)
        self.otps[(user["id"], purpose)] = otp
        self.last_otp[user["id"]] = otp
        to = user.get("mobileNumber") if purpose == "phone" else user.get("email")
        log("OTP %s for user %d (%s), %s, sent to %s" % (otp, user["id"], user["username"], purpose, to))
        return otp

    def check_otp(self, user, purpose, otp):
        expected = self.otps.get((user["id"], purpose))
        if not otp or expected is None or str(otp).strip() != expected:
            raise ApiError(400, "Invalid OTP.")
        del self.otps[(user["id"], purpose)]

    def log_activation_link(self, user, base_url):
        log("activation link for user %d (%s): %s__test__/verify-email?guid=%s"
            % (user["id"], user["username"], base_url, user["guid"]))


def new_user(fields):
    user = copy.deepcopy(USER_DEFAULTS)
    user.update(fields)
    user.setdefault("guid", str(uuid.uuid4()))
    user.setdefault("dateJoined", now())
    user.setdefault("username", user.get("email"))
    return user


def detail(user):
    return {key: user.get(key) for key in DETAIL_FIELDS}


# ---------------------------------------------------------------------------------------------
# Media
# ---------------------------------------------------------------------------------------------

def seed_media(node):
    """The media paths ("/media/...") that the seed names."""
    if isinstance(node, dict):
        node = list(node.values())
    if isinstance(node, list):
        return set().union(*map(seed_media, node))
    return {node} if isinstance(node, str) and node.startswith("/media/") else set()


def keep_media(state, kind, part):
    """Keeps an uploaded file (a multipart file part) to serve as uploaded; gives its media path."""
    path = "/media/%s/%d-%s" % (kind, len(state.media) + 1, re.sub(r"[^\w.-]", "_", part["filename"] or "file"))
    state.media[path] = (part["data"], part["contentType"])
    return path


def media_urls(body, base_url):
    """The answer with each media path made an absolute URL on this server, as the app loads it."""
    if isinstance(body, dict):
        return {key: media_urls(value, base_url) for key, value in body.items()}
    if isinstance(body, list):
        return [media_urls(value, base_url) for value in body]
    return base_url + body[1:] if isinstance(body, str) and body.startswith("/media/") else body


def media(state, req):
    path = "/media/%s/%s" % (req.params["kind"], req.params["name"])
    if path in state.media:
        return 200, state.media[path]
    placeholder = os.path.join(HERE, "media", req.params["kind"] + ".png")
    if path not in state.seed_media or not os.path.exists(placeholder):
        raise ApiError(404, "Not found: %s" % path)
    with open(placeholder, "rb") as f:
        return 200, (f.read(), "image/png")


# ---------------------------------------------------------------------------------------------
# Handlers: handler(state, req) -> (status, body). req.body is the decoded JSON body (a dict, or
# {} when there is none), req.query the query parameters, req.params the path parameters and
# req.user the user of the Bearer token (on routes that need one).
# ---------------------------------------------------------------------------------------------

def field(req, name, required=True):
    value = req.body.get(name) if isinstance(req.body, dict) else None
    if isinstance(value, str):
        value = value.strip()
    if required and value in (None, ""):
        raise ApiError(400, "%s: This field is required." % name)
    return value


def login(state, req):
    username, password = field(req, "username"), field(req, "password")
    user = state.find_user("username", username) or state.find_user("email", username)
    if user is None or user["password"] != password:
        raise ApiError(400, "No active account found with the given credentials.")
    if not user["isActive"]:
        raise ApiError(400, "This account is inactive.")
    user["lastLogin"] = now()
    access = secrets.token_hex(20)
    state.tokens[access] = user["id"]
    return ok("Login successful.", {"access": access, "refresh": secrets.token_hex(20),
                                   "user": detail(user)})


def register(state, req):
    email = field(req, "email")
    password = field(req, "password")
    role = field(req, "role")
    if role not in ("Customer", "Vendor"):
        raise ApiError(400, "role: must be Customer or Vendor.")
    if password != field(req, "password_confirm", required=False):
        raise ApiError(400, "Password and confirm password do not match.")
    if state.find_user("email", email) or state.find_user("username", email):
        raise ApiError(400, "A user with this email already exists.")
    user = new_user({"id": state.next_user_id, "username": email, "email": email,
                     "password": password, "groups": [role],
                     "firstName": field(req, "first_name", required=False) or "",
                     "lastName": field(req, "last_name", required=False) or "",
                     "mobileNumber": field(req, "mobile_number", required=False) or None,
                     "nationality": field(req, "nationality", required=False) or None})
    state.users[user["id"]] = user
    state.next_user_id += 1
    log("registered user %d (%s) as %s" % (user["id"], email, role))
    state.log_activation_link(user, req.base_url)
    message = "Account created. An activation link has been sent to %s." % email
    if user["mobileNumber"]:
        state.issue_otp(user, "phone")
        message = "Account created. An OTP has been sent to %s." % user["mobileNumber"]
    return ok(message, detail(user), 201)


def send_otp(state, req):
    user = state.user_by_id(req.params["id"])
    if not user["mobileNumber"]:
        raise ApiError(400, "This account has no mobile number.")
    state.issue_otp(user, "phone")
    return ok("OTP has been sent to %s." % user["mobileNumber"])


def verify_otp(state, req):
    user = state.user_by_id(req.params["id"])
    state.check_otp(user, "phone", field(req, "otp"))
    user["phoneVerified"] = True
    return ok("Mobile number verified successfully.")


def generate_email_otp(state, req):
    user = state.user_by_id(req.params["id"])
    state.issue_otp(user, "email")
    return ok("OTP has been sent to %s." % user["email"])


def verify_email_otp(state, req):
    user = state.user_by_id(req.params["id"])
    state.check_otp(user, "email", field(req, "otp"))
    user["emailVerified"] = True
    return ok("Email verified successfully.")


def resend_verification_email(state, req):
    user = state.user_by_guid(req.params["guid"])
    if user["emailVerified"]:
        raise ApiError(400, "Email is already verified.")
    state.log_activation_link(user, req.base_url)
    return ok("Activation link has been sent to %s." % user["email"])


def check_verification_email(state, req):
    user = state.user_by_id(req.params["id"])
    if not user["emailVerified"]:
        raise ApiError(400, "Email is not verified yet. Please click the link sent to %s." % user["email"])
    return ok("Email is verified.")


def set_number(state, user, req):
    user["mobileNumber"] = field(req, "mobile_number")
    user["nationality"] = field(req, "country", required=False) or user["nationality"]
    user["phoneVerified"] = False
    state.issue_otp(user, "phone")
    return ok("OTP has been sent to %s." % user["mobileNumber"])


def update_number(state, req):
    return set_number(state, req.user, req)


def update_number_by_guid(state, req):
    return set_number(state, state.user_by_guid(req.params["guid"]), req)


def add_number(state, req):
    return set_number(state, state.user_by_id(field(req, "user_id")), req)


def user_detail(state, req):
    return ok("User detail.", detail(state.user_by_id(req.params["id"])))


def update_info(state, req):
    user = req.user
    for key, name in (("firstName", "firstName"), ("lastName", "lastName"),
                      ("mobileNumber", "mobile_number")):
        value = field(req, name, required=False)
        if value is not None:
            user[key] = value
    if isinstance(req.body.get("avatar"), dict):  # the multipart photo (the app's ApiCustomer)
        user["avatar"] = keep_media(state, "avatar", req.body["avatar"])
    return ok("Profile updated successfully.", detail(user))


def forgot_password(state, req):
    key = field(req, "email")
    user = state.find_user("email", key) or state.find_user("username", key) \
        or state.find_user("mobileNumber", key)
    if user is None:
        raise ApiError(404, "No account found with this email.")
    state.issue_otp(user, "reset")
    return ok("OTP has been sent to %s." % user["email"], {"userId": user["id"]})


def reset_password_confirm(state, req):
    user = state.user_by_id(field(req, "user_id"))
    new_password = field(req, "new_password")
    if new_password != field(req, "confirm_password"):
        raise ApiError(400, "New password and confirm password do not match.")
    state.check_otp(user, "reset", field(req, "email_otp"))
    user["password"] = new_password
    return ok("Password has been reset successfully.")


def change_password(state, req):
    user = req.user
    if field(req, "old_password") != user["password"]:
        raise ApiError(400, "Old password is incorrect.")
    new_password = field(req, "new_password")
    if new_password != field(req, "confirm_password"):
        raise ApiError(400, "New password and confirm password do not match.")
    user["password"] = new_password
    return ok("Password changed successfully.", {"userId": user["id"]})


def delete_my_account(state, req):
    user = req.user
    if user["accountProvider"] == "Tripturbo" and field(req, "password") != user["password"]:
        raise ApiError(400, "Password is incorrect.")
    del state.users[user["id"]]
    state.tokens = {t: uid for t, uid in state.tokens.items() if uid != user["id"]}
    log("deleted user %d (%s)" % (user["id"], user["username"]))
    return ok("Account deleted successfully.", detail(user))


# Test-only paths; the app never calls them.

def test_user(state, req):
    for key, name in (("username", "username"), ("mobileNumber", "mobile"), ("email", "email"),
                      ("guid", "guid")):
        if req.query.get(name):
            user = state.find_user(key, req.query[name])
            if user is None:
                raise ApiError(404, "User not found.")
            return user
    raise ApiError(400, "Give username, mobile, email or guid.")


def test_otp(state, req):
    user = test_user(state, req)
    if user["id"] not in state.last_otp:
        raise ApiError(404, "No OTP issued for this user.")
    return 200, {"otp": state.last_otp[user["id"]]}


def test_verify_email(state, req):
    """What following the mailed activation link does."""
    user = test_user(state, req)
    user["emailVerified"] = True
    return ok("Email verified successfully.")


def test_reset(state, req):
    state.reset()
    log("state reset to seed")
    return ok("State reset to seed.")


# (method, path, handler, needs a Bearer token). <id> matches digits, <name> one path segment.
ROUTES = [
    ("POST", "/users/jwt/", login, False),
    ("POST", "/users/auth_new/", register, False),
    ("POST", "/users/auth/", register, False),
    ("POST", "/users/auth/<id>/send_otp/", send_otp, False),
    ("POST", "/users/auth/<id>/verify_otp/", verify_otp, False),
    ("POST", "/users/auth/<id>/generate_email_otp/", generate_email_otp, False),
    ("POST", "/users/auth/<id>/verify_email_otp/", verify_email_otp, False),
    ("GET", "/users/v2/resend-verification-email/<guid>/", resend_verification_email, False),
    ("GET", "/users/check-verification-email/<id>/", check_verification_email, False),
    ("POST", "/users/auth_new/update_number/", update_number, True),
    ("POST", "/users/v2/update-number/<guid>/", update_number_by_guid, False),
    ("POST", "/users/auth/add_number/", add_number, False),
    ("GET", "/users/auth/<id>/", user_detail, True),
    ("PATCH", "/users/auth/update_info/", update_info, True),
    ("POST", "/users/mail/reset_password/", forgot_password, False),
    ("POST", "/users/mail/reset_password_confirm/", reset_password_confirm, False),
    ("POST", "/users/auth/change_password/", change_password, True),
    ("POST", "/users/auth/delete_my_account/", delete_my_account, True),
    ("GET", "/__test__/otp/", test_otp, False),
    ("GET", "/__test__/verify-email/", test_verify_email, False),
    ("POST", "/__test__/reset/", test_reset, False),
]


def compile_path(path):
    pattern = re.sub(r"<(\w+)>", lambda m: r"(?P<%s>%s)" % (m[1], r"\d+" if m[1] == "id" else "[^/]+"), path)
    return re.compile("^" + pattern + "$")


# Each area of the app keeps its endpoints in a module area_<name>.py beside this file, whose ROUTES
# join the table above (and its seed data in seed_<name>.json, under data["<name>"]). An area module
# imports what it shares from this one as `server`.
HERE = os.path.dirname(os.path.abspath(__file__))
sys.modules.setdefault("server", sys.modules[__name__])
AREAS = sorted(f[5:-3] for f in os.listdir(HERE) if f.startswith("area_") and f.endswith(".py"))
for _area in AREAS:
    ROUTES += importlib.import_module("area_" + _area).ROUTES
ROUTES.append(("GET", "/media/<kind>/<name>/", media, False))  # after the areas' own media paths

COMPILED = [(method, compile_path(path), handler, auth) for method, path, handler, auth in ROUTES]


# ---------------------------------------------------------------------------------------------
# HTTP
# ---------------------------------------------------------------------------------------------

class Request:
    pass


def parse_multipart(content_type, raw):
    """Text parts by name, file parts as {"filename", "contentType", "size", "data"}; a repeated name gives a list."""
    message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + content_type.encode("latin-1") + b"\r\n\r\n" + raw)
    fields = {}
    for part in message.iter_parts():
        name = part.get_param("name", header="content-disposition")
        if name is None:
            continue
        filename = part.get_param("filename", header="content-disposition")
        payload = part.get_payload(decode=True) or b""
        if filename is not None or part.get_content_type() not in ("text/plain",):
            value = {"filename": filename, "contentType": part.get_content_type(), "size": len(payload), "data": payload}
        else:
            value = payload.decode("utf-8", "replace")
        fields.setdefault(name, []).append(value)
    return {name: values[0] if len(values) == 1 else values for name, values in fields.items()}


class Handler(BaseHTTPRequestHandler):
    server_version = "BackendStandIn/1"
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.dispatch()

    do_POST = do_PUT = do_PATCH = do_DELETE = do_GET

    def dispatch(self):
        try:
            status, body = self.route()
        except ApiError as error:
            status, body = error.status, {"message": error.message}
        except Exception as error:  # a fault in a handler: answer 500 with a message
            log("error: %r" % error)
            status, body = 500, {"message": "Server error: %s" % error}
        self.send_json(status, body)

    def route(self):
        parts = urlsplit(self.path)
        path = re.sub(r"/+", "/", "/" + parts.path)
        if not path.endswith("/"):
            path += "/"
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        state = self.server.state
        matched = False
        for method, pattern, handler, auth in COMPILED:
            match = pattern.match(path)
            if not match:
                continue
            matched = True
            if method != self.command:
                continue
            req = Request()
            req.params = match.groupdict()
            req.query = {k: v[0] for k, v in parse_qs(parts.query).items()}
            req.base_url = self.server.base_url
            req.headers = self.headers
            content_type = self.headers.get("Content-Type") or ""
            try:
                if content_type.lower().startswith("multipart/form-data"):
                    req.body = parse_multipart(content_type, raw)
                else:
                    req.body = json.loads(raw) if raw.strip() else {}
            except ValueError:
                raise ApiError(400, "Request body is not valid JSON.")
            with state.lock:
                req.user = self.bearer_user(state) if auth else None
                return handler(state, req)
        if matched:
            raise ApiError(405, "Method %s not allowed on %s" % (self.command, path))
        raise ApiError(404, "Not found: %s %s" % (self.command, path))

    def bearer_user(self, state):
        scheme, _, token = (self.headers.get("Authorization") or "").strip().partition(" ")
        if scheme not in ("Bearer", "Token") or not token.strip():
            raise ApiError(401, "Authentication credentials were not provided.")
        user = state.users.get(state.tokens.get(token.strip()))
        if user is None:
            raise ApiError(401, "Given token not valid for any user.")
        return user

    def send_json(self, status, body):
        # A handler may also answer a file: a PDF's bytes (the hotel voucher), or (bytes, content type).
        if isinstance(body, bytes):
            body = (body, "application/pdf")
        data, kind = body if isinstance(body, tuple) else (
            json.dumps(media_urls(body, self.server.base_url)).encode("utf-8"), "application/json; charset=utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        log("%s %s" % (self.address_string(), fmt % args))


def main():
    here = HERE
    parser = argparse.ArgumentParser(description="Stand-in for the app's REST backend.")
    parser.add_argument("--port", type=int, default=0, help="port on 127.0.0.1; 0 picks a free one")
    parser.add_argument("--seed", default=os.path.join(here, "seed.json"), help="seed data file")
    args = parser.parse_args()
    with open(args.seed, encoding="utf-8") as f:
        seed = json.load(f)
    for area in AREAS:
        path = os.path.join(os.path.dirname(args.seed), "seed_%s.json" % area)
        if os.path.exists(path):
            with open(path, encoding="utf-8") as f:
                seed[area] = json.load(f)

    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.state = State(seed)
    server.base_url = "http://127.0.0.1:%d/" % server.server_address[1]
    stop = threading.Event()

    def watch_stdin():
        try:
            while os.read(0, 4096):  # the raw fd: a buffered reader would block interpreter exit
                pass
        except Exception:  # no stdin at all counts as closed
            pass
        log("stdin closed, stopping")
        stop.set()

    threading.Thread(target=watch_stdin, daemon=True).start()
    signal.signal(signal.SIGTERM, lambda *_: stop.set())
    threading.Thread(target=server.serve_forever, daemon=True).start()
    print("listening on %s" % server.base_url, flush=True)
    log("seed %s: %d users" % (args.seed, len(server.state.users)))
    try:
        while not stop.wait(1):
            pass
    except KeyboardInterrupt:
        pass
    server.shutdown()
    server.server_close()


if __name__ == "__main__":
    main()
