#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that copy-dependencies put in target/aars (test-only ones in target/aars-test):
   classes into target/classes (target/test-classes), res/ into target/aar-res, rewritten for aapt 1.
2. Copies src/main/java and stubs/databinding into target/app-src, less the globs of app.excluded.
3. Pins every app resource to the id that the committed R.java gives it (generated public.xml),
   runs Debian's aapt against framework-res.apk, checks the ids it gave against R.java, writes and
   compiles one R class per library package, and tells Robolectric where the resource APK is.
Usage: android.py BASEDIR EXCLUDED_GLOBS
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
excluded = [g.strip() for g in (sys.argv[2] if len(sys.argv) > 2 else "").split(",") if g.strip()]
T = os.path.join(base, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PKG = "com.quatefen.assessment"
R_JAVA = os.path.join(base, "src/main/java/com/quatefen/assessment/R.java")


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def run(cmd):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode:
        sys.exit("command failed: %s\n%s" % (" ".join(cmd), p.stdout))
    return p.stdout


# 1. AARs
libs = []  # (package, res dir or None, R.txt text)
runtime = set(os.listdir(os.path.join(T, "aars"))) if os.path.isdir(os.path.join(T, "aars")) else set()
res_root = fresh(os.path.join(T, "aar-res"))
for folder, out in (("aars", "classes"), ("aars-test", "test-classes")):
    for aar in sorted(glob.glob(os.path.join(T, folder, "*.aar"))):
        name = os.path.basename(aar)
        if folder == "aars-test" and name in runtime:
            continue
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            if not member.endswith("/") and not member.startswith("META-INF/"):
                                jar.extract(member, os.path.join(T, out))
            if folder == "aars-test":
                continue
            manifest = z.read("AndroidManifest.xml").decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
            res = None
            if any(e.startswith("res/") and not e.endswith("/") for e in z.namelist()):
                res = os.path.join(res_root, name[:-4])
                for entry in z.namelist():
                    if entry.startswith("res/") and not entry.endswith("/"):
                        target = os.path.join(res, entry[4:])
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as f:
                            f.write(z.read(entry))
            libs.append((package, res, rtxt))

# aapt 1 reads no aapt2-only syntax: rewrite the library values.
macros = {}
for package, res, _ in libs:
    for path in glob.glob(os.path.join(res or "-", "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(path).read(), re.S):
            macros[m.group(1)] = m.group(2).strip()


def rewrite_styleable(m):
    seen, lines = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr\b[^>]*name="([^"]+)"', line)
        if a:
            if a.group(1) in seen and line.rstrip().endswith("/>"):
                continue
            seen.add(a.group(1))
            if a.group(1).startswith("android:"):
                line = re.sub(r'\s+format="[^"]*"', "", line)
        lines.append(line)
    return "\n".join(lines)


for package, res, _ in libs:
    for path in glob.glob(os.path.join(res or "-", "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        new = re.sub(r'<overlayable.*?</overlayable>', "", new, flags=re.S)
        new = re.sub(r'<declare-styleable.*?</declare-styleable>', rewrite_styleable, new, flags=re.S)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)

# 2. Sources
src_out = fresh(os.path.join(T, "app-src"))
left_out = []
for root_dir in ("src/main/java", "stubs/databinding"):
    top = os.path.join(base, root_dir)
    for folder, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), top)
            if any(fnmatch.fnmatch(rel.replace("com/quatefen/assessment/", "", 1), g) for g in excluded):
                left_out.append(rel)
                continue
            os.makedirs(os.path.join(src_out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(folder, f), os.path.join(src_out, rel))
print("android.py: %d source files left out of the build (app.excluded)" % len(left_out))

# 3. Resources
committed = {}  # (type, name) -> id
rtype = None
for line in open(R_JAVA):
    m = re.search(r"class (\w+) \{", line)
    if m:
        rtype = m.group(1)
    m = re.search(r"int (\w+) = (\d+);", line)
    if m and rtype != "styleable":
        committed[(rtype, m.group(1))] = int(m.group(2))

app_res = os.path.join(base, "src/main/res")
defined = set()
for path in glob.glob(os.path.join(app_res, "*", "*")):
    kind = os.path.basename(os.path.dirname(path)).split("-")[0]
    if kind == "values":
        for m in re.finditer(r'<([\w-]+)\s[^>]*?name="([^"]+)"', open(path, encoding="utf-8").read()):
            tag, name = m.groups()
            if tag == "item":
                t = re.search(r'type="(\w+)"', m.group(0))
                tag = t.group(1) if t else None
            tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(tag, tag)
            if tag:
                defined.add((tag, name.replace(".", "_")))
    else:
        defined.add((kind, os.path.basename(path).split(".")[0]))
for m in re.finditer(r'@\+id/(\w+)', " ".join(open(p, encoding="utf-8").read() for p in glob.glob(os.path.join(app_res, "*", "*.xml")))):
    defined.add(("id", m.group(1)))

lib_defined = {(m.group(1), m.group(2)) for _, _, rtxt in libs for m in re.finditer(r"^int (\w+) (\w+) ", rtxt, re.M)}
gen_res = fresh(os.path.join(T, "gen-res"))
os.makedirs(os.path.join(gen_res, "values"))
public = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
ids = list(public)
styles = {n for t, n in defined if t == "style"}
names = {}
for path in glob.glob(os.path.join(app_res, "values*", "*.xml")):
    for m in re.finditer(r'<style\s+name="([^"]+)"', open(path, encoding="utf-8").read()):
        names[m.group(1).replace(".", "_")] = m.group(1)
for n in sorted({n for _, _, rtxt in libs for n in re.findall(r"^int id (\w+) ", rtxt, re.M)} | {n for t, n in committed if t == "id"}):
    ids.append('  <item type="id" name="%s"/>' % n)
for (t, n), value in sorted(committed.items(), key=lambda kv: kv[1]):
    if t == "id" or (t, n) in defined or (t, n) in lib_defined:
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, names.get(n, n) if t == "style" else n, value))
# aapt 1 keeps slot 0x01 for attr: every type gets one pin, the library-only ones in free slots.
pinned = {t for t, n in committed if t == "id" or (t, n) in defined or (t, n) in lib_defined}
candidates = {}
for t, n in sorted(defined) + [(m.group(1), m.group(2)) for _, _, rtxt in libs
                               for m in re.finditer(r"^int (\w+) (\w+) ", rtxt, re.M)]:
    if t not in pinned and t != "styleable":
        candidates.setdefault(t, n)
used = {v >> 16 & 0xff for v in committed.values()}
free = iter(s for s in range(2, 0x30) if s not in used)
for t, n in sorted(candidates.items()):
    ids_of_type = [v for (ct, _), v in committed.items() if ct == t]
    value = max(ids_of_type) + 1 if ids_of_type else 0x7f000000 | next(free) << 16
    public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, names.get(n, n) if t == "style" else n, value))
open(os.path.join(gen_res, "values", "public.xml"), "w").write("\n".join(public + ["</resources>", ""]))
open(os.path.join(gen_res, "values", "ids.xml"), "w").write("\n".join(ids + ["</resources>", ""]))

# Framework resources newer than Debian's framework-res.apk that the libraries use: a small "android"
# package with their real ids, read from android-all.
android_all = glob.glob(os.path.expanduser(sys.argv[3] if len(sys.argv) > 3 else "~/.m2/repository")
                        + "/org/robolectric/android-all/15-robolectric-14663667-2/*.jar")[0]
fw_text = " ".join(open(p, encoding="utf-8").read() for _, res, _ in libs if res
                   for p in glob.glob(os.path.join(res, "*", "*.xml")))
framework = run(["aapt", "dump", "resources", FRAMEWORK])
extra = fresh(os.path.join(T, "android-extra"))
os.makedirs(os.path.join(extra, "res", "values"))
values, pins = [], []
for kind, pattern in (("attr", r'android:(\w+)'), ("color", r'@android:color/(\w+)')):
    wanted = sorted({n for n in re.findall(pattern, fw_text) if not re.search(r"android:%s/%s:" % (kind, n), framework)})
    if not wanted:
        continue
    consts = run(["javap", "-constants", "-cp", android_all, "android.R$" + kind])
    for n in wanted:
        m = re.search(r"static final int %s = (-?\d+);" % n, consts)
        if m:
            values.append('<attr name="%s" format="float"/>' % n if kind == "attr" else '<color name="%s">#ff000000</color>' % n)
            pins.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, n, int(m.group(1))))
open(os.path.join(extra, "res", "values", "values.xml"), "w").write("<resources>%s%s</resources>" % ("".join(values), "".join(pins)))
open(os.path.join(extra, "AndroidManifest.xml"), "w").write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
run(["aapt", "package", "-f", "-x", "-M", os.path.join(extra, "AndroidManifest.xml"), "-S", os.path.join(extra, "res"),
     "-I", FRAMEWORK, "-F", os.path.join(extra, "android-extra.apk")])

out = fresh(os.path.join(T, "android-res"))
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", gen_res]
if os.path.isdir(app_res):
    cmd += ["-S", app_res]
for _, res, _ in libs:
    if res:
        cmd += ["-S", res]
cmd += ["-I", FRAMEWORK, "-I", os.path.join(extra, "android-extra.apk"), "-J", fresh(os.path.join(T, "aapt-r")),
        "--output-text-symbols", out, "-F", os.path.join(out, "resources.apk")]
run(cmd)

built = {}
styleables = {}
for line in open(os.path.join(out, "R.txt")):
    parts = line.split(" ", 3)
    if parts[1] == "styleable":
        styleables[parts[2]] = line.strip()
    else:
        built[(parts[1], parts[2])] = int(parts[3], 16)
wrong = ["%s/%s: R.java 0x%08x, aapt 0x%08x" % (t, n, v, built[(t, n)]) for (t, n), v in committed.items()
         if (t, n) in built and built[(t, n)] != v]
missing = [(t, n) for (t, n) in committed if (t, n) not in built]
if wrong:
    sys.exit("resource ids differ from R.java:\n" + "\n".join(wrong))
print("android.py: %d resources of R.java not defined in src/main/res yet" % len(missing))

# One R class per library package, with the ids aapt gave.
lib_r = fresh(os.path.join(T, "lib-r"))
sources = []
for package, _, rtxt in libs:
    if not rtxt.strip() or package == APP_PKG:
        continue
    classes = {}
    for line in rtxt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        if parts[1] == "styleable":
            entry = styleables.get(parts[2])
            if entry is None:
                continue
            p = entry.split(" ", 3)
            field = "public static %s %s = %s;" % (p[0], p[2], p[3])
        elif (parts[1], parts[2]) in built:
            field = "public static int %s = 0x%08x;" % (parts[2], built[(parts[1], parts[2])])
        else:
            continue
        classes.setdefault(parts[1], []).append(field)
    path = os.path.join(lib_r, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\npublic final class R {\n" % package)
        for t, fields in classes.items():
            f.write("public static final class %s {\n%s\n}\n" % (t, "\n".join(fields)))
        f.write("}\n")
    sources.append(path)
if sources:
    run(["javac", "-nowarn", "-d", os.path.join(T, "classes")] + sources)

# Robolectric reads the resource APK and manifest from here.
props = os.path.join(T, "test-classes", "com", "android", "tools")
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
            % (os.path.join(out, "resources.apk"), os.path.join(base, "src/main/AndroidManifest.xml"), APP_PKG))
