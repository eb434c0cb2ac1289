"""Stand-in for the content server behind https://apps.example/: /list.json lists the
galleries of <folder> (sub-folders: name, subtitle.txt, images). Prints the port it serves."""
import functools, http.server, json, os, sys
from urllib.parse import quote


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/list.json":
            return super().do_GET()
        galleries = []
        for name in sorted(os.listdir(self.directory)):
            folder = os.path.join(self.directory, name)
            files = sorted(os.listdir(folder)) if os.path.isdir(folder) else []
            urls = ["http://localhost:%d/%s/%s" % (self.server.server_port, quote(name), quote(file))
                    for file in files if file.endswith((".png", ".jpg"))]
            if urls:  # Picasso refuses an empty url
                subtitle = open(os.path.join(folder, "subtitle.txt")).read().strip() if "subtitle.txt" in files else ""
                galleries.append({"title": name, "subtitle": subtitle, "url": urls[0], "urls": urls})
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"list": galleries}).encode())


server = http.server.ThreadingHTTPServer(("localhost", int(sys.argv[1])),
                                         functools.partial(Handler, directory=sys.argv[2]))
print(server.server_port, flush=True)
server.serve_forever()
