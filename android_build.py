#!/usr/bin/env python3
"""Does for the Maven build what the Android Gradle plugin does before compiling.

Usage: android_build.py <target dir> <framework-res.apk>
- empties the class directories (stale Hilt output breaks a second build);
- unpacks the AARs that Maven copied to target/aar/{main,test}: their classes go into target/classes
  (target/test-classes for the test AARs), their resources are staged in the form aapt v1 reads;
- links src/main/res and the libraries' resources with aapt into target/resources.ap_, which Robolectric
  loads (src/test/resources/com/android/tools/test_config.properties);
- writes each library's R class with the ids aapt gave, and compiles them into target/classes.
The app's own R.java is committed; aapt's copy of it goes to target/r, outside the source roots.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework_res = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.abspath(__file__))
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar-unpacked")
staged = os.path.join(target, "aar-res")
r_dir = os.path.join(target, "r")

for d in ("classes", "test-classes", "kotlin-classes", "kapt-classes", "generated-sources", "kaptStubs",
          "aar-unpacked", "aar-res", "r", "library-r"):
    shutil.rmtree(os.path.join(target, d), ignore_errors=True)


def explode(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF" or name.startswith("META-INF/versions/") \
                    or name.endswith("module-info.class"):
                continue
            z.extract(name, into)


def stage_res(src, dst):
    """Copies an AAR's res folder, mending what aapt v1 refuses."""
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if os.path.basename(root).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(out, "w", encoding="utf-8").write(text)


libraries = []  # (package, R.txt path)
res_dirs = []
for kind in ("main", "test"):
    for aar in sorted(glob.glob(os.path.join(target, "aar", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        dest = classes if kind == "main" else os.path.join(target, "test-classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                explode(jar, dest)
        if kind == "main":
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if os.path.exists(os.path.join(out, "R.txt")):
                libraries.append((package, os.path.join(out, "R.txt")))
            if os.path.isdir(os.path.join(out, "res")):
                stage_res(os.path.join(out, "res"), os.path.join(staged, name))
                res_dirs.append(os.path.join(staged, name))

os.makedirs(r_dir)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res")]
for d in res_dirs:
    command += ["-S", d]
command += ["-I", framework_res, "-J", r_dir, "--output-text-symbols", r_dir,
            "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)

# aapt's R.txt: "int <type> <name> <value>" and "int[] styleable <name> { ... }"
ids = {}
for line in open(os.path.join(r_dir, "R.txt"), encoding="utf-8"):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    ids[(rtype, name)] = (kind, value)

sources = []
packages = {}
for package, r_txt in libraries:
    symbols = packages.setdefault(package, {})
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            symbols.setdefault(parts[1], set()).add(parts[2])
for package, symbols in packages.items():
    lines = ["package %s;" % package, "public final class R {"]
    for rtype in sorted(symbols):
        lines.append("  public static final class %s {" % rtype)
        for name in sorted(symbols[rtype]):
            kind, value = ids[(rtype, name)]
            lines.append("    public static final %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(target, "library-r", package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")
    sources.append(path)
subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + sources, check=True)
