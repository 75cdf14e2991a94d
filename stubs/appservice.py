#!/usr/bin/env python3
"""Stand-in for the app service (CM-AppSrvc-URL): not the real service, a plain local replacement.

It answers the hosted-version GET that CMApplication.getHostedVersion sends,
<CM-AppSrvc-URL>/ver/p_<publisher>/c_<content>/t, with the line of version.txt beside it, in the
form version,downloadUrl. Any other path gets 404. It listens on 127.0.0.1 only.
Usage: python3 stubs/appservice.py [port]   (default 8089; the JAD's CM-AppSrvc-URL points at it)
"""
import http.server, os, sys

VERSION = os.path.join(os.path.dirname(os.path.abspath(__file__)), "version.txt")


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        parts = self.path.split("?")[0].split("/")[-4:]
        if len(parts) != 4 or parts[0] != "ver" or not parts[1].startswith("p_") \
                or not parts[2].startswith("c_") or parts[3] != "t":
            self.send_error(404, "not a hosted-version request")
            return
        with open(VERSION, "rb") as f:
            body = f.read().strip()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=ISO-8859-1")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = http.server.HTTPServer(("127.0.0.1", port), Handler)
    print("app service stand-in on port %d" % server.server_address[1], flush=True)
    server.serve_forever()
