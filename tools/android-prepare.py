#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, phase generate-sources) before any compiler.

What it does, from the AARs that maven-dependency-plugin copied (target/aar/main, target/aar/test):
 1. classes: every AAR's classes.jar (and libs/*.jar) is unpacked into target/classes
    (test-only AARs into target/test-classes), so kotlinc, javac and surefire see them;
    META-INF/services files are merged, duplicate META-INF/*.kotlin_module names are reported.
 2. resources: the app's res/ plus every AAR's res/ (patched for Debian's aapt v1 and the API 29
    framework-res.apk, see patch_values / patch_xml) are linked by `aapt package` into
    target/android/resources.ap_ ;
 3. R classes: the app's R (unless --no-app-r) and one R per AAR that has an R.txt, with the ids of
    the linked table, are written to target/android/r-src and compiled by javac into the class dirs;
 4. Robolectric: target/test-classes/com/android/tools/test_config.properties names the resources
    apk, the manifest and the package (Robolectric's "build system API", binary resources);
 5. sources: a tree of links to src/main/java, less the files that tools/build-excludes.txt names
    (committed copies of code that aapt or Dagger writes, files that can't compile), which kotlinc
    and javac compile.
Needs: python3, aapt (Debian package aapt), javac; no network.
"""
import argparse, io, os, re, shutil, subprocess, sys, zipfile

AAPT_ERRORS_HINT = "see tools/android-prepare.py patch rules"


def log(msg):
    print("[android-prepare] " + msg, flush=True)


# ---------------------------------------------------------------- framework symbols
def framework_symbols(aapt, apk, cache):
    """{type: set(names)} of the framework-res.apk (public and private)."""
    if os.path.exists(cache) and os.path.getmtime(cache) >= os.path.getmtime(apk):
        text = open(cache).read()
    else:
        text = subprocess.run([aapt, "dump", "resources", apk], capture_output=True, text=True).stdout
        os.makedirs(os.path.dirname(cache), exist_ok=True)
        open(cache, "w").write(text)
    syms = {}
    for m in re.finditer(r"^\s+spec resource 0x[0-9a-f]+ android:(\w+)/(\S+?):", text, re.M):
        syms.setdefault(m.group(1), set()).add(m.group(2))
    return syms


# ---------------------------------------------------------------- resource patches
ANY_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"


def patch_values(text, fw):
    attrs = fw.get("attr", set())
    # AAPT2 short form <id name="x"/> -> aapt v1 <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    # <attr name="android:X"/> in a declare-styleable, X newer than the framework (e.g. lStar, API 31):
    # declare a local attr "android_X" instead, so the styleable index field keeps its name
    # (Styleable_android_X) and the library code that reads it still links.
    def fix_attr(m):
        name = m.group(1)
        if name in attrs:
            return m.group(0)
        return f'<attr name="android_{name}" format="{ANY_FORMAT}"/>'
    text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', fix_attr, text)

    # <item name="android:X">..</item> in a style, X unknown to the framework: drop it
    def drop_item(m):
        return m.group(0) if m.group(1) in attrs else ""
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>', drop_item, text, flags=re.S)
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*/>', drop_item, text)

    # values that point at framework resources newer than the framework: drop the whole element
    def drop_ref(m):
        body = m.group(0)
        for t, n in re.findall(r"@android:(\w+)/(\w+)", body):
            if n not in fw.get(t, set()):
                return ""
        return body
    text = re.sub(r'<(item|color|dimen|integer|bool|string|drawable)\b[^>]*>[^<]*@android:\w+/\w+[^<]*</\1>',
                  drop_ref, text)
    return text


def patch_xml(text, fw):
    """layout/drawable/color/anim xml: drop android:X="..." attributes unknown to the framework."""
    attrs = fw.get("attr", set())

    def drop(m):
        return m.group(0) if m.group(1) in attrs else ""
    return re.sub(r'\s+android:(\w+)="[^"]*"', drop, text)


def copy_res(src_zip, prefix, dest, fw, fw_api):
    """Copy res/ of an AAR into dest, patched; returns True if any file was written."""
    wrote = False
    for name in src_zip.namelist():
        if not name.startswith(prefix) or name.endswith("/"):
            continue
        rel = name[len(prefix):]
        folder = rel.split("/")[0]
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > fw_api:
            continue  # e.g. values-v31 with @android:color/system_*: keep the default values instead
        data = src_zip.read(name)
        if name.endswith(".xml"):
            text = data.decode("utf-8")
            text = patch_values(text, fw) if folder.startswith("values") else patch_xml(text, fw)
            data = text.encode("utf-8")
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "wb") as f:
            f.write(data)
        wrote = True
    return wrote


# ---------------------------------------------------------------- classes
UNPACKED = []


def unpack_classes(aar_zip, aar_name, out_dir, services, kotlin_modules):
    jars = [n for n in aar_zip.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
    for j in jars:
        with zipfile.ZipFile(io.BytesIO(aar_zip.read(j))) as jz:
            for e in jz.infolist():
                n = e.filename
                if e.is_dir() or n == "META-INF/MANIFEST.MF" or n.startswith("META-INF/versions/9/module-info"):
                    continue
                if n.startswith("META-INF/services/"):
                    services.setdefault(n, []).append(jz.read(n).decode("utf-8"))
                    continue
                if n.endswith(".kotlin_module"):
                    if n in kotlin_modules and kotlin_modules[n] != aar_name:
                        log(f"WARNING: {n} in {aar_name} and {kotlin_modules[n]}: Kotlin top-level "
                            f"functions of one of them may not resolve")
                    kotlin_modules[n] = aar_name
                out = os.path.join(out_dir, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(jz.read(e))
                UNPACKED.append(out)


def write_services(services, out_dir):
    for n, parts in services.items():
        out = os.path.join(out_dir, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        UNPACKED.append(out)
        lines = []
        for p in parts:
            for l in p.splitlines():
                if l.strip() and l not in lines:
                    lines.append(l)
        with open(out, "w") as f:
            f.write("\n".join(lines) + "\n")


# ---------------------------------------------------------------- R classes
def parse_rtxt(text):
    """-> list of (javatype, restype, name, value) ; value is a str ('0x7f..' or '{ .. }')"""
    out = []
    for line in text.splitlines():
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)$", line.strip())
        if m:
            out.append((m.group(1), m.group(2), m.group(3), m.group(4).strip()))
    return out


def r_java(package, entries, final):
    by_type = {}
    for jt, rt, name, val in entries:
        by_type.setdefault(rt, []).append((jt, name, val))
    fin = "final " if final else ""
    s = [f"package {package};\n", "public final class R {", "  private R() {}"]
    for rt in sorted(by_type):
        s.append(f"  public static final class {rt} {{")
        s.append(f"    private {rt}() {{}}")
        for jt, name, val in by_type[rt]:
            if jt == "int[]":
                s.append(f"    public static {fin}int[] {name} = {{ {val.strip('{} ')} }};")
            else:
                s.append(f"    public static {fin}int {name} = {val};")
        s.append("  }")
    s.append("}")
    return "\n".join(s) + "\n"


def stage_sources(src, excludes, stage):
    """Links every file of src into stage, except the paths (globs relative to src) listed in excludes."""
    import fnmatch
    pats = []
    if excludes and os.path.exists(excludes):
        pats = [l.split("#")[0].strip() for l in open(excludes)]
        pats = [p for p in pats if p]
    shutil.rmtree(stage, ignore_errors=True)
    n = left = 0
    for root, _, names in os.walk(src):
        for name in names:
            rel = os.path.relpath(os.path.join(root, name), src)
            if any(fnmatch.fnmatch(rel, p) for p in pats):
                left += 1
                continue
            out = os.path.join(stage, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(root, name)), out)
            n += 1
    log(f"staged {n} source files into {stage}, {left} left out ({excludes})")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--main-aars", required=True)
    ap.add_argument("--test-aars")
    ap.add_argument("--classes", required=True)
    ap.add_argument("--test-classes", required=True)
    ap.add_argument("--work", required=True)
    ap.add_argument("--manifest", required=True)
    ap.add_argument("--res", action="append", default=[])
    ap.add_argument("--assets")
    ap.add_argument("--package", required=True)
    ap.add_argument("--framework", default="/usr/share/android-framework-res/framework-res.apk")
    ap.add_argument("--framework-api", type=int, default=29)
    ap.add_argument("--aapt", default="aapt")
    ap.add_argument("--javac", default="javac")
    ap.add_argument("--no-app-r", action="store_true", help="the app commits its own R.java")
    ap.add_argument("--sources")
    ap.add_argument("--excludes")
    ap.add_argument("--stage")
    a = ap.parse_args()
    if a.sources:
        stage_sources(a.sources, a.excludes, a.stage)

    for tool in (a.aapt,):
        if shutil.which(tool) is None:
            sys.exit(f"[android-prepare] '{tool}' not found: apt-get install -y aapt android-framework-res")
    if not os.path.exists(a.framework):
        sys.exit(f"[android-prepare] {a.framework} not found: apt-get install -y android-framework-res")

    work = a.work
    shutil.rmtree(os.path.join(work, "res"), ignore_errors=True)
    shutil.rmtree(os.path.join(work, "r-src"), ignore_errors=True)
    os.makedirs(work, exist_ok=True)
    fw = framework_symbols(a.aapt, a.framework, os.path.join(work, "framework-symbols.txt"))

    main_aars = sorted(f for f in os.listdir(a.main_aars) if f.endswith(".aar")) if os.path.isdir(a.main_aars) else []
    test_aars = []
    if a.test_aars and os.path.isdir(a.test_aars):
        test_aars = sorted(f for f in os.listdir(a.test_aars) if f.endswith(".aar") and f not in main_aars)

    # forget what an earlier run unpacked (a version change would otherwise leave stale classes)
    record = os.path.join(work, "unpacked-files.txt")
    if os.path.exists(record):
        for line in open(record):
            try:
                os.remove(line.rstrip("\n"))
            except FileNotFoundError:
                pass
    UNPACKED.clear()

    libs = []  # (name, package, res_dir or None, rtxt, is_test)
    for is_test, folder, names in ((False, a.main_aars, main_aars), (True, a.test_aars, test_aars)):
        services, kmods = {}, {}
        out_dir = a.test_classes if is_test else a.classes
        for n in names:
            with zipfile.ZipFile(os.path.join(folder, n)) as z:
                unpack_classes(z, n, out_dir, services, kmods)
                manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in z.namelist() else ""
                m = re.search(r'package="([^"]+)"', manifest)
                pkg = m.group(1) if m else None
                rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
                res_dir = os.path.join(work, "res", n[:-4])
                has_res = copy_res(z, "res/", res_dir, fw, a.framework_api)
                libs.append((n, pkg, res_dir if has_res else None, rtxt, is_test))
        write_services(services, out_dir)
    with open(record, "w") as f:
        f.write("".join(x + "\n" for x in UNPACKED))
    log(f"unpacked {len(main_aars)} AARs into {a.classes}, {len(test_aars)} test-only AARs into {a.test_classes}")

    # ---- aapt
    apk = os.path.join(work, "resources.ap_")
    rtxt_dir = os.path.join(work, "aapt-r")
    shutil.rmtree(rtxt_dir, ignore_errors=True)
    os.makedirs(rtxt_dir)
    cmd = [a.aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", a.manifest, "-I", a.framework, "-F", apk,
           "-J", rtxt_dir, "--output-text-symbols", rtxt_dir]
    for r in a.res:
        if os.path.isdir(r):
            cmd += ["-S", r]
    for n, pkg, res_dir, rtxt, is_test in libs:
        if res_dir:
            cmd += ["-S", res_dir]
    if a.assets and os.path.isdir(a.assets):
        cmd += ["-A", a.assets]
    open(os.path.join(work, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"[android-prepare] aapt failed ({AAPT_ERRORS_HINT}); command in {work}/aapt-command.txt")
    merged = {}
    for jt, rt, name, val in parse_rtxt(open(os.path.join(rtxt_dir, "R.txt")).read()):
        merged[(rt, name)] = (jt, val)
    log(f"aapt linked {len(merged)} symbols into {apk}")

    # ---- R classes
    rsrc_main = os.path.join(work, "r-src", "main")
    rsrc_test = os.path.join(work, "r-src", "test")
    written = {False: [], True: []}
    done_pkgs = set()

    def emit(pkg, entries, final, is_test):
        d = rsrc_test if is_test else rsrc_main
        p = os.path.join(d, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, "w").write(r_java(pkg, entries, final))
        written[is_test].append(p)

    if not a.no_app_r:
        emit(a.package, [(jt, rt, n, v) for (rt, n), (jt, v) in sorted(merged.items())], True, False)
        done_pkgs.add(a.package)
    missing = []
    for n, pkg, res_dir, rtxt, is_test in libs:
        if not pkg or not rtxt.strip() or pkg in done_pkgs:
            continue
        done_pkgs.add(pkg)
        entries = []
        for jt, rt, name, val in parse_rtxt(rtxt):
            if (rt, name) in merged:
                entries.append((jt, rt, name, merged[(rt, name)][1]))
            else:
                missing.append(f"{pkg}.R.{rt}.{name}")
                entries.append((jt, rt, name, "{ }" if jt == "int[]" else "0"))
        emit(pkg, entries, False, is_test)
    if missing:
        log(f"WARNING: {len(missing)} library R fields not in the linked table (set to 0): {missing[:10]}")
    for is_test, out_dir in ((False, a.classes), (True, a.test_classes)):
        if written[is_test]:
            cp = a.classes if is_test else ""
            cmd = [a.javac, "-nowarn", "-encoding", "UTF-8", "--release", "17",
                   "-d", out_dir] + (["-cp", cp] if cp else []) + written[is_test]
            r = subprocess.run(cmd, capture_output=True, text=True)
            if r.returncode != 0:
                sys.stderr.write(r.stdout + r.stderr)
                sys.exit("[android-prepare] javac of R classes failed")
    log(f"compiled {len(written[False])} R classes into {a.classes}, {len(written[True])} into {a.test_classes}")

    # ---- Robolectric build-system API
    props = os.path.join(a.test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(a.manifest)}\n")
        f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
        if a.assets and os.path.isdir(a.assets):
            f.write(f"android_merged_assets={os.path.abspath(a.assets)}\n")
        f.write(f"android_custom_package={a.package}\n")
    log(f"wrote {props}")


if __name__ == "__main__":
    main()
