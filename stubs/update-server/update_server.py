#!/usr/bin/env python3
"""Stand-in for the vendor's update and upload server (it can't be had here).

GET  /jitvui/action/Video/updateInfo.action?tvVersion=N&plugInVersion=M
     answers {"result": 1, "info": {...}} from the newest release in releases.json when its
     tvVersionCode is above N, else {"result": 1} with no info.
GET  /apks/<name>  serves the apk files that releases.json names, from the apks/ folder.
POST any path      stores the request body in a file under --uploads and prints it.

Usage: python3 stubs/update-server/update_server.py [--port 8090] [--uploads DIR]
"""
import argparse
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote_plus, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    uploads = os.path.join(HERE, "uploads")

    def reply(self, status, body, content_type="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/jitvui/action/Video/updateInfo.action":
            query = parse_qs(url.query)
            try:
                tv_version = int(query.get("tvVersion", ["0"])[0])
            except ValueError:
                return self.reply(400, b'{"result": 0, "errorMessage": "bad tvVersion"}')
            with open(os.path.join(HERE, "releases.json"), encoding="utf-8") as f:
                releases = json.load(f)["releases"]
            newest = max(releases, key=lambda r: r["tvVersionCode"], default=None)
            answer = {"result": 1}
            if newest and newest["tvVersionCode"] > tv_version:
                info = {k: v for k, v in newest.items() if k != "apk"}
                info["tvAddress"] = "http://%s/apks/%s" % (self.headers["Host"], newest["apk"])
                answer["info"] = info
            return self.reply(200, json.dumps(answer, ensure_ascii=False).encode("utf-8"))
        if url.path.startswith("/apks/"):
            path = os.path.join(HERE, "apks", os.path.basename(unquote_plus(url.path)))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.reply(200, f.read(), "application/vnd.android.package-archive")
        self.reply(404, b'{"result": 0, "errorMessage": "not found"}')

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        os.makedirs(self.uploads, exist_ok=True)
        name = os.path.join(self.uploads, "upload-%d.txt" % len(os.listdir(self.uploads)))
        with open(name, "wb") as f:
            f.write(body)
        print("upload %s -> %s\n%s" % (self.path, name, unquote_plus(body.decode("utf-8", "replace"))), flush=True)
        self.reply(200, b'{"result": 1}')


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--uploads", default=Handler.uploads)
    args = parser.parse_args()
    Handler.uploads = args.uploads
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("update server on http://127.0.0.1:%d" % args.port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)


if __name__ == "__main__":
    main()
