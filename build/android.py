#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: args are the project dir, the target dir and framework-res.apk.

Maven puts no AAR on a class path, so this unpacks each AAR's classes.jar and libs/*.jar into
target/classes (test-only AARs into target/test-classes), links the app's resources with every
AAR's through Debian's aapt, which writes R for the app and each library, and writes the
test_config.properties that tells Robolectric where the manifest and the resource apk are.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

base, target, framework = sys.argv[1:4]


def listed(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


main = listed("aars-main.txt")
res_dirs, packages = [], []
for aar in listed("aars-all.txt"):
    out = os.path.join(target, "aars", os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(target, "classes" if aar in main else "test-classes")
    for jar in glob.glob(os.path.join(out, "classes.jar")) + glob.glob(os.path.join(out, "libs", "*.jar")):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    if aar not in main:
        continue
    with open(os.path.join(out, "AndroidManifest.xml")) as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    if package not in packages:
        packages.append(package)
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs += ["-S", os.path.join(out, "res")]

manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
generated = os.path.join(target, "generated-sources", "r")
resource_apk = os.path.join(target, "resources.ap_")
os.makedirs(generated, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
                "-S", os.path.join(base, "src", "main", "res")] + res_dirs
               + ["-A", os.path.join(base, "src", "main", "assets"), "--extra-packages", ":".join(packages),
                  "-J", generated, "-F", resource_apk], check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=tordania.eununca.br\n"
            % (manifest, resource_apk))
