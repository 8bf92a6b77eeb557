#!/usr/bin/env python3
"""Stand-in for the app's back-end: a small working replacement on the Python 3 standard library.

Serves the topics and articles of its data file, keeps users, likes and push tokens in memory,
and answers every request with JSON carrying status_code and message (and data where it has any).
Start: python3 stubs/server/server.py [--port 8765] [--data stubs/server/data.json]
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            data = json.load(f)
        self.topics = data.get("topics", [])
        self.articles = data.get("articles", [])
        self.users = {}    # facebook_id -> user
        self.likes = set()  # (user_id, article_id)
        self.tokens = {}   # user_id -> push token

    def article_list(self, lang_id, user_id):
        result = []
        for article in self.articles:
            if str(article["langId"]) != lang_id:
                continue
            liked_by = [u for (u, a) in self.likes if a == article["id"]]
            result.append(dict(article, likes=article["likes"] + len(liked_by),
                               user_like=user_id in liked_by))
        return result

    def login(self, form):
        user = self.users.get(form["facebook_id"])
        if user is None:
            user = {"user_id": str(len(self.users) + 1)}
            self.users[form["facebook_id"]] = user
        for key in ("facebook_id", "name", "email", "picture"):
            user[key] = form.get(key, user.get(key))
        return user


def answer(code, message, data=None):
    body = {"status_code": code, "message": message}
    if data is not None:
        body["data"] = data
    return body


class Handler(BaseHTTPRequestHandler):
    store = None

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/topics":
            topics = self.store.topics
            self.reply(answer(200, "Topics found", topics) if topics else answer(404, "No topics found"))
        elif url.path == "/articles":
            articles = self.store.article_list(query.get("langId", ""), query.get("user_id"))
            self.reply(answer(200, "Articles found", articles) if articles
                       else answer(404, "No articles found for this language"))
        else:
            self.reply(answer(404, "Not found"), 404)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        path = urlparse(self.path).path
        if path == "/gcm":
            if not form.get("token") or not form.get("user_id"):
                self.reply(answer(400, "token and user_id are required"))
            else:
                self.store.tokens[form["user_id"]] = form["token"]
                self.reply(answer(200, "Token saved"))
        elif path == "/like":
            user_id, article_id = form.get("user_id"), form.get("article_id")
            if not user_id:
                self.reply(answer(400, "user_id is required"))
            elif not any(a["id"] == article_id for a in self.store.articles):
                self.reply(answer(404, "No such article"))
            elif form.get("like") == "1":
                self.store.likes.add((user_id, article_id))
                self.reply(answer(200, "Article liked"))
            else:
                self.store.likes.discard((user_id, article_id))
                self.reply(answer(200, "Article unliked"))
        elif path == "/login":
            if not form.get("facebook_id"):
                self.reply(answer(400, "facebook_id is required"))
            else:
                self.reply(answer(200, "Login successful", self.store.login(form)))
        else:
            self.reply(answer(404, "Not found"), 404)

    def reply(self, body, http_status=200):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(http_status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    Handler.store = Store(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"stub back-end on port {args.port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
