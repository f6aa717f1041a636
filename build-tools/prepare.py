#!/usr/bin/env python3
"""Prepares the Maven build (generate-sources): the sources, the AARs and the resources.

1. Copies src/main/java and stubs/libs into BUILD/app-src, and src/test/kotlin into BUILD/test-src, less the
   files that left-out.txt names (they don't compile yet).
2. Unpacks each AAR that maven-dependency-plugin copied into BUILD/aars: its classes into BUILD/classes
   (test AARs into BUILD/test-classes), its res (with aapt v1's quirks mended) for step 3.
3. Compiles src/main/res, the AARs' res and a public.xml with aapt into BUILD/app.ap_ and the AARs' R
   classes into BUILD/generated-sources/aapt. The app's R stays the shipped R.java: public.xml gives each
   of its resources the id that R.java writes, and the build fails where a built file uses an R entry
   that has no resource.
"""
import argparse, fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src/main/java")
TESTS = os.path.join(ROOT, "src/test/kotlin")
STUBS = os.path.join(ROOT, "stubs/libs")  # stand-ins for libraries that no registry serves
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
SHIPPED_R = {"com.fenriria.tripturbo.android": "com/fenriria/tripturbo/android/R.java",
             "np.com.kirangyawali.composeNepaliDate": "np/com/kirangyawali/composeNepaliDate/R.java"}

# AARs whose res aapt v1 can't compile (aapt2-only forms); nothing in the build needs them yet.
SKIP_RES = ["com.google.android.material.material-"]


def left_out_patterns(path):
    pats = []
    for line in open(path):
        line = line.split("#", 1)[0].strip()
        if line:
            pats.append(line)
    return pats


def is_left_out(rel, pats):
    for p in pats:
        if p.endswith("/") and rel.startswith(p):
            return True
        if fnmatch.fnmatchcase(rel, p):
            return True
    return False


def copy_sources(build, pats, name, tops):
    dest = os.path.join(build, name)
    shutil.rmtree(dest, ignore_errors=True)
    kept = 0
    for top in tops:
        for d, _, files in os.walk(top):
            for f in files:
                src = os.path.join(d, f)
                if is_left_out(os.path.relpath(src, ROOT), pats):
                    continue
                out = os.path.join(dest, os.path.relpath(src, top))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copy2(src, out)
                kept += 1
    print(f"prepare: {kept} files in {name}")
    return dest


def unzip_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for n in z.namelist():
            meta = n.startswith("META-INF/")
            if n.endswith("/") or (meta and n.upper().endswith((".MF", ".SF", ".RSA", ".DSA"))):
                continue
            if not meta or n.endswith(".kotlin_module") or n.startswith("META-INF/services/"):
                z.extract(n, dest)


def mend_values(path):
    """aapt v1 quirks in AAR res: <id name=".."/>, the API 31 attr android:lStar, a format on an android: attr."""
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
    new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", new)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def expand_macros(res):
    """aapt v1 knows no <macro> (aapt2): each @macro/x becomes the macro's value."""
    xmls = [os.path.join(d, x) for d, _, fs in os.walk(res) for x in fs if x.endswith(".xml")]
    macros = {}
    for p in xmls:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    def sub(text):
        for _ in range(5):
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
        return text
    for p in xmls:
        text = open(p, encoding="utf-8").read()
        new = sub(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text))
        if new != text:
            open(p, "w", encoding="utf-8").write(new)


def unpack_aars(build, test_aars):
    aars = os.path.join(build, "aars")
    res_dirs, packages = [], []
    for f in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not f.endswith(".aar"):
            continue
        name = f[:-4]
        out = os.path.join(build, "aar", name)
        classes = os.path.join(build, "test-classes" if any(name.startswith(t) for t in test_aars) else "classes")
        stamp = os.path.join(classes, ".aar-" + name)  # gone with the classes when they are cleaned
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, f)) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in
                                                             (os.listdir(os.path.join(out, "libs")) if os.path.isdir(os.path.join(out, "libs")) else [])]:
                if os.path.exists(jar):
                    unzip_jar(jar, classes)
            for d, _, files in os.walk(os.path.join(out, "res")):
                for x in files:
                    if x.endswith(".xml") and os.path.basename(d).startswith("values"):
                        mend_values(os.path.join(d, x))
            expand_macros(os.path.join(out, "res"))
            for d in os.listdir(os.path.join(out, "res")) if os.path.isdir(os.path.join(out, "res")) else []:
                m = re.search(r"-v(\d+)$", d)
                if m and int(m.group(1)) > 29:  # newer than the framework-res aapt links against
                    shutil.rmtree(os.path.join(out, "res", d))
            os.makedirs(classes, exist_ok=True)
            open(stamp, "w").close()
        rtxt = os.path.join(out, "R.txt")
        if any(name.startswith(s) for s in SKIP_RES):
            continue
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    return res_dirs, packages


def shipped_entries():
    """(type, name) -> id for every entry of the shipped R.java files."""
    entries = {}
    for path in SHIPPED_R.values():
        kind = None
        for line in open(os.path.join(JAVA, path)):
            m = re.search(r"class (\w+) \{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);", line)
            if m and kind:
                entries[(kind, m.group(1))] = int(m.group(2), 0) & 0xffffffff
    return entries


def used_entries(src_dir):
    """(type, name) of each R.type.name that the built sources use."""
    used = set()
    for d, _, files in os.walk(src_dir):
        for f in files:
            if f.endswith((".kt", ".java")) and f != "R.java":
                for m in re.finditer(r"\bR\.(\w+)\.(\w+)", open(os.path.join(d, f), encoding="utf-8").read()):
                    used.add((m.group(1), m.group(2)))
    return used


def aapt(args, framework_res, res_dirs, packages, extra):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", framework_res]
    for r in res_dirs:
        cmd += ["-S", r]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd + extra, check=True)


def compile_res(build, framework_res, aar_res, packages, src_dir, missing_res):
    public_dir = os.path.join(build, "public-res")
    os.makedirs(os.path.join(public_dir, "values"), exist_ok=True)
    public = os.path.join(public_dir, "values", "public.xml")
    open(public, "w").write("<resources/>\n")
    res_dirs = ([RES] if os.path.isdir(RES) else []) + [public_dir] + aar_res
    symbols = os.path.join(build, "aapt-symbols")
    os.makedirs(symbols, exist_ok=True)
    # First pass: which resources exist.
    aapt(None, framework_res, res_dirs, [], ["-m", "-J", symbols, "--output-text-symbols", symbols, "-F", os.path.join(build, "probe.ap_")])
    exists = set()
    for line in open(os.path.join(symbols, "R.txt")):
        parts = line.split()
        if len(parts) >= 3 and parts[0] == "int":
            exists.add((parts[1], parts[2]))
    shipped = shipped_entries()
    missing = sorted(e for e in used_entries(src_dir) if e in shipped and e not in exists)
    if missing and missing_res == "warn":
        print("prepare: warning: no resource for " + " ".join(f"R.{t}.{n}" for t, n in missing))
    elif missing:
        sys.exit("prepare: built files use R entries that have no resource in src/main/res:\n  " +
                 "\n  ".join(f"R.{t}.{n}" for t, n in missing))
    with open(public, "w") as out:
        out.write("<resources>\n")
        for (t, n), i in sorted(shipped.items(), key=lambda x: x[1]):
            if (t, n) in exists:
                out.write(f'  <public type="{t}" name="{n}" id="0x{i:08x}"/>\n')
        out.write("</resources>\n")
    gen = os.path.join(build, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt(None, framework_res, res_dirs, packages, ["-m", "-J", gen, "-F", os.path.join(build, "app.ap_")])
    for path in SHIPPED_R.values():  # the shipped R.java files stay the app's R
        p = os.path.join(gen, path)
        if os.path.exists(p):
            os.remove(p)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--build", required=True)
    ap.add_argument("--left-out", required=True)
    ap.add_argument("--framework-res", required=True)
    ap.add_argument("--test-aars", default="")
    ap.add_argument("--missing-res", default="fail", choices=["fail", "warn"])
    a = ap.parse_args()
    pats = left_out_patterns(a.left_out)
    src = copy_sources(a.build, pats, "app-src", (JAVA, STUBS))
    copy_sources(a.build, pats, "test-src", (TESTS,))
    aar_res, packages = unpack_aars(a.build, [t for t in a.test_aars.split(",") if t])
    compile_res(a.build, a.framework_res, aar_res, packages, src, a.missing_res)


if __name__ == "__main__":
    main()
