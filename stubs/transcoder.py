#!/usr/bin/env python3
"""Stand-in for the image transcoder (CM-Transcoder-URL): not the real service, a plain local
replacement.

A GET with src=<escaped image URL> (and device, height, width, ttl, which it ignores) fetches the
image that src names and returns its bytes and content type unchanged. It listens on 127.0.0.1 only,
and fetches only from this machine (localhost or 127.0.0.1).
Usage: python3 stubs/transcoder.py [port]   (default 8088; the JAD's CM-Transcoder-URL points at it)
"""
import http.server, sys, urllib.parse, urllib.request


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        query = urllib.parse.parse_qs(urllib.parse.urlparse(self.path).query)
        src = query.get("src", [""])[0]
        if urllib.parse.urlparse(src).hostname not in ("localhost", "127.0.0.1"):
            self.send_error(404, "src must be served on this machine")
            return
        try:
            with urllib.request.urlopen(src, timeout=10) as answer:
                body, kind = answer.read(), answer.headers.get("Content-Type", "image/png")
        except OSError as e:
            self.send_error(404, str(e))
            return
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8088
    server = http.server.HTTPServer(("127.0.0.1", port), Handler)
    print("transcoder stand-in on port %d" % server.server_address[1], flush=True)
    server.serve_forever()
