#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec android-prep).

1. Copies src/main/java, less the files named in tools/excluded.txt, to target/src-main (the build's
   source directory).
2. Puts each AAR's classes.jar (and libs/*.jar) on the class paths: main AARs into target/classes,
   test-only AARs into target/test-classes.
3. Extracts each main AAR's res/, patches what Debian's aapt (API 29) can't read, links it with
   src/main/res into target/resources.ap_ and writes R classes from aapt's R.txt: the app's R with
   every symbol, and for every other R package (AAR packages and the packages the code imports R
   from) an R whose type classes extend the app's and add only the symbols the link lacks.
4. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.syralor.handset"
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def read_excluded():
    out = set()
    path = os.path.join(ROOT, "tools", "excluded.txt")
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                out.add(line.split()[0])
    return out


def sync_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    dst = os.path.join(TARGET, "src-main")
    excluded = read_excluded()
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in excluded:
                continue
            wanted.add(rel)
            s, t = os.path.join(src, rel), os.path.join(dst, rel)
            if not os.path.exists(t) or os.path.getsize(t) != os.path.getsize(s) or os.path.getmtime(t) < os.path.getmtime(s):
                os.makedirs(os.path.dirname(t), exist_ok=True)
                shutil.copy2(s, t)
    for d, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), dst)
            if rel not in wanted:
                os.remove(os.path.join(d, f))


def aars(kind):
    d = os.path.join(TARGET, "aar-files", kind)
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def extract_classes(aar_list, out_dir, list_name):
    stamp = os.path.join(TARGET, "aar-work", list_name + ".stamp")
    listing = os.path.join(TARGET, "aar-work", list_name + ".files")
    key = "\n".join(f"{os.path.basename(a)} {os.path.getsize(a)}" for a in aar_list)
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(out_dir):
        return
    if os.path.exists(listing):
        for f in open(listing).read().split("\n"):
            p = os.path.join(out_dir, f)
            if f and os.path.isfile(p):
                os.remove(p)
    written, seen = [], {}
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for j in jars:
                data = z.read(j)
                tmp = os.path.join(TARGET, "aar-work", "tmp.jar")
                os.makedirs(os.path.dirname(tmp), exist_ok=True)
                open(tmp, "wb").write(data)
                with zipfile.ZipFile(tmp) as cj:
                    for n in cj.namelist():
                        if n.endswith("/"):
                            continue
                        if n.endswith(".class") and n in seen:
                            print(f"android_prep: {n} in {seen[n]} and {os.path.basename(aar)}", file=sys.stderr)
                        seen[n] = os.path.basename(aar)
                        p = os.path.join(out_dir, n)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, "wb") as f:
                            f.write(cj.read(n))
                        written.append(n)
    open(listing, "w").write("\n".join(written))
    open(stamp, "w").write(key)


# ---- resources -------------------------------------------------------------------------------

QUALIFIED_V = re.compile(r"-v(\d+)$")


def patch_res(res):
    """The patches that make the AARs' res/ link with aapt 1 against API 29 (libraries.md)."""
    for name in os.listdir(res):  # 1. folders for API 30 and up
        m = QUALIFIED_V.search(name)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, name))
    macros, fractions = {}, set()
    files = []
    for d, _, fs in os.walk(res):
        for f in fs:
            if f.endswith(".xml"):
                files.append(os.path.join(d, f))
    texts = {}
    for p in files:
        t = open(p, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(p)).startswith("values"):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[m.group(1)] = m.group(2).strip()
            for m in re.finditer(r'<dimen name="([^"]+)">\s*[0-9.]+%\s*</dimen>', t):
                fractions.add(m.group(1))
        texts[p] = t
    for p, t in texts.items():
        o = t
        t = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", t)  # 2
        t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', t)  # 3
        t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', t)
        t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', t)  # 4
        t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', t)
        if macros:  # 5
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        if os.path.basename(os.path.dirname(p)).startswith("layout"):  # 6
            t = t.replace('"@id/', '"@+id/')
        for n in fractions:  # 7
            t = re.sub(r'<dimen name="%s">(\s*[0-9.]+%%\s*)</dimen>' % re.escape(n), r'<item name="%s" type="fraction">\1</item>' % n, t)
            t = t.replace("@dimen/%s<" % n, "@fraction/%s<" % n).replace('"@dimen/%s"' % n, '"@fraction/%s"' % n)
        if t != o:
            open(p, "w", encoding="utf-8").write(t)


def extract_res(aar_list):
    """Returns [(package, res_dir or None, R.txt text)] for the main AARs."""
    work = os.path.join(TARGET, "aar-work", "res")
    stamp = os.path.join(TARGET, "aar-work", "res.stamp")
    key = "\n".join(f"{os.path.basename(a)} {os.path.getsize(a)}" for a in aar_list) + "\npatch-3"
    fresh = not (os.path.exists(stamp) and open(stamp).read() == key)
    if fresh and os.path.isdir(work):
        shutil.rmtree(work)
    out = []
    for aar in aar_list:
        name = os.path.basename(aar)[:-4]
        d = os.path.join(work, name)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in names)
            if fresh and has_res:
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        p = os.path.join(d, n)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        open(p, "wb").write(z.read(n))
                patch_res(os.path.join(d, "res"))
        out.append((pkg, os.path.join(d, "res") if has_res else None, rtxt))
    open(stamp, "w").write(key)
    return out


def run_aapt(res_dirs):
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    rtxt_dir = os.path.join(TARGET, "r-txt")
    jdir = os.path.join(TARGET, "aapt-java")
    os.makedirs(rtxt_dir, exist_ok=True)
    os.makedirs(jdir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK_RES,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", rtxt_dir, "-J", jdir]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("android_prep: aapt failed")
    return open(os.path.join(rtxt_dir, "R.txt")).read()


def parse_rtxt(text):
    """{type: {name: (javatype, value)}}"""
    out = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        jt, typ, name, value = parts
        out.setdefault(typ, {})[name] = (jt, value)
    return out


def write_r(symbols, libraries, extra_packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)

    def write(pkg, body):
        p = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")

    body = []
    for typ in sorted(symbols):
        body.append(f"  public static class {typ} {{\n")
        for name, (jt, value) in sorted(symbols[typ].items()):
            body.append(f"    public static final {jt} {name} = {value};\n")
        body.append("  }\n")
    write(APP_PACKAGE, "".join(body))
    app_r = APP_PACKAGE + ".R"
    done = {APP_PACKAGE}
    lib_symbols = {}
    for pkg, _, rtxt in libraries:
        for typ, names in parse_rtxt(rtxt).items():
            lib_symbols.setdefault(pkg, {}).setdefault(typ, {}).update(names)
    for pkg in sorted(set(lib_symbols) | set(extra_packages)):
        if pkg in done:
            continue
        done.add(pkg)
        own = lib_symbols.get(pkg, {})
        body = []
        for typ in sorted(set(symbols) | set(own)):
            missing = []
            for name, (jt, _) in sorted(own.get(typ, {}).items()):
                if name in symbols.get(typ, {}):
                    continue
                if name == "ColorStateListItem_android_lStar" and "ColorStateListItem_lStar" in symbols.get(typ, {}):
                    value = symbols[typ]["ColorStateListItem_lStar"][1]
                else:
                    value = "{ }" if jt == "int[]" else "0"
                missing.append(f"    public static {jt} {name} = {value};\n")
            base = f" extends {app_r}.{typ}" if typ in symbols else ""
            body.append(f"  public static final class {typ}{base} {{\n{''.join(missing)}  }}\n")
        write(pkg, "".join(body))


def imported_r_packages():
    out = set()
    pat = re.compile(r"\b((?:[a-z][a-z0-9_]*\.)+[a-z][a-z0-9_]*)\.R\b")
    for base in (os.path.join(TARGET, "src-main"), os.path.join(ROOT, "stubs", "java")):
        for d, _, files in os.walk(base):
            for f in files:
                if f.endswith((".java", ".kt")):
                    for m in pat.finditer(open(os.path.join(d, f), encoding="utf-8", errors="replace").read()):
                        if not m.group(1).startswith(("android.", "java.")) and m.group(1) != "android":
                            out.add(m.group(1))
    return out


def write_test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


def main():
    os.makedirs(os.path.join(TARGET, "aar-work"), exist_ok=True)
    sync_sources()
    main_aars = aars("main")
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in aars("all") if os.path.basename(a) not in main_names]
    extract_classes(main_aars, os.path.join(TARGET, "classes"), "main")
    extract_classes(test_aars, os.path.join(TARGET, "test-classes"), "test")
    libraries = extract_res(main_aars)
    symbols = parse_rtxt(run_aapt([r for _, r, _ in libraries if r]))
    write_r(symbols, libraries, imported_r_packages())
    write_test_config()


if __name__ == "__main__":
    main()
