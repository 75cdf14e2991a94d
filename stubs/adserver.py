#!/usr/bin/env python3
"""Stand-in for the ad service (CM-Ad-URL): not the real ad server, a plain local replacement.

It answers every GET with the ad lines of ads.txt beside it, one ad a line in the form
name|target|label|flags, as AdManager reads them. It listens on 127.0.0.1 only.
Usage: python3 stubs/adserver.py [port]   (default 8087; the JAD's CM-Ad-URL points at it)
"""
import http.server, os, sys

ADS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "ads.txt")


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        with open(ADS, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=ISO-8859-1")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8087
    server = http.server.HTTPServer(("127.0.0.1", port), Handler)
    print("ad stand-in on port %d" % server.server_address[1], flush=True)
    server.serve_forever()
