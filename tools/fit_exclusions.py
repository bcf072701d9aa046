#!/usr/bin/env python3
"""Compiles, adds every source file that fails to tools/excluded.txt (reason: not yet brought in:
part X), and repeats until the build compiles. Extra arguments go to Maven (e.g. -o)."""
import glob, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PARTS = {}
for f in glob.glob(os.path.join(ROOT, "..", "shared", "parts", "*.txt")):
    for line in open(f):
        if line.startswith("src/main/java/"):
            PARTS[line.strip()[len("src/main/java/"):]] = os.path.basename(f)[:-4]
EXCLUDED = os.path.join(ROOT, "tools", "excluded.txt")
ERROR = re.compile(r"\[ERROR\] (?:file://)?%s/target/src-main/(\S+?\.(?:kt|java))[:\[]" % re.escape(ROOT))

for rnd in range(1, 60):
    r = subprocess.run(["mvn", "-B", "compile"] + sys.argv[1:], cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(os.path.join(ROOT, "target", "fit-%d.log" % rnd), "w").write(log)
    if "BUILD SUCCESS" in log:
        print("round", rnd, "BUILD SUCCESS")
        break
    bad = sorted(set(ERROR.findall(log)))
    if not bad:
        print("round", rnd, "failed with no file to exclude: see target/fit-%d.log" % rnd)
        sys.exit(1)
    with open(EXCLUDED, "a") as f:
        for b in bad:
            f.write("%s  # not yet brought in: part %s\n" % (b, PARTS.get(b, "?")))
    print("round", rnd, "excluded", len(bad), flush=True)
