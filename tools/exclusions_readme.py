#!/usr/bin/env python3
"""Rewrites the README section that names every file of tools/excluded.txt with its reason."""
import os, re, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
START, END = "<!-- excluded:start -->", "<!-- excluded:end -->"

groups = collections.OrderedDict()
for line in open(os.path.join(ROOT, "tools", "excluded.txt"), encoding="utf-8"):
    if not line.strip() or line.lstrip().startswith("#"):
        continue
    path, _, reason = line.partition("#")
    groups.setdefault(reason.strip() or "no reason given", []).append(path.strip())
out = [START, ""]
for reason, paths in groups.items():
    out.append(f"**{reason}** ({len(paths)})\n")
    out += [f"- `{p}`" for p in paths]
    out.append("")
out.append(END)
readme = os.path.join(ROOT, "README.md")
text = open(readme, encoding="utf-8").read()
text = re.sub(re.escape(START) + ".*" + re.escape(END), lambda m: "\n".join(out), text, flags=re.S)
open(readme, "w", encoding="utf-8").write(text)
