#!/usr/bin/env python3
"""Runs before the compilers (Maven's generate-sources phase).

usage: prebuild.py BASEDIR BUILD_DIR BUILD_SRC R_SRC [EXTRA_LIST]

1. Unpacks each AAR that Maven copied to BUILD_DIR/aar: its classes.jar into BUILD_DIR/aar-classes, linked anew into
   a fresh BUILD_DIR/classes each build (so the compilers and the tests see it, and no class of an earlier build
   lingers), its res into BUILD_DIR/aar-res, normalised where Debian's aapt rejects it.
2. Runs aapt on src/main/res and the AARs' res against the framework's res: R.java for the app, for each package in
   tools/r-packages.txt and for each AAR package, into R_SRC, and the resource apk BUILD_DIR/resources.ap_.
3. Writes Robolectric's test_config.properties into BUILD_DIR/test-classes.
4. Copies the files of the build's list (buildlist/*.txt: files or folders under src/main/java) into BUILD_SRC, with
   those of EXTRA_LIST (-Dextra.list=FILE), a private list for trying files before they join the build's list.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile
from jetify import jetify_class

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29
APP_PACKAGE = "com.lanlatix.weparty"


def framework_attrs(build):
    cache = os.path.join(build, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", out)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    with open(cache) as f:
        return set(f.read().split())


def normalise_values(text, attrs, macros):
    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r"<dimen name=\"(\w+)\">([-\d.]+%)</dimen>", r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:\w+)\"\s*/>", r'<attr name="\1"/>', text)
    text = re.sub(r"<attr name=\"(android:\w+)\" format=\"[^\"]*\"\s*/>", r'<attr name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<macro\b[^>]*/>", "", text)

    def known(name):
        return not name.startswith("android:") or name[len("android:"):] in attrs

    # a styleable keeps its R field for an attr the framework lacks: the attr becomes the app's android_<name>,
    # declared once in compat_attrs()
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", lambda s: re.sub(
        r"<attr name=\"android:(\w+)\"\s*/>", lambda m: m.group(0) if known("android:" + m.group(1))
        else '<attr name="android_%s"/>' % m.group(1), s.group(0)), text, flags=re.S)
    text = re.sub(r"<attr name=\"(android:\w+)\"\s*/>",
                  lambda m: m.group(0) if known(m.group(1)) else "", text)
    text = re.sub(r"<item name=\"(android:\w+)\"[^>]*>.*?</item>",
                  lambda m: m.group(0) if known(m.group(1)) else "", text, flags=re.S)
    text = re.sub(r"<item name=\"(android:\w+)\"[^>]*/>",
                  lambda m: m.group(0) if known(m.group(1)) else "", text)

    # attrs listed twice in one styleable
    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)

        return re.sub(r"<attr name=\"([^\"]+)\"\s*/>", one, m.group(0))

    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)
    return text


def normalise_xml(text, attrs, macros):
    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r"\s(android:(\w+))=\"[^\"]*\"",
                  lambda m: m.group(0) if m.group(2) in attrs else "", text)


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) > FRAMEWORK_API


def link_tree(src, dest):
    for root, _, files in os.walk(src):
        target = os.path.join(dest, os.path.relpath(root, src))
        os.makedirs(target, exist_ok=True)
        for f in files:
            os.link(os.path.join(root, f), os.path.join(target, f))


def read_macros(build):
    macros = {}
    for aar in glob.glob(os.path.join(build, "aar", "*.aar")):
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith("res/values") and n.endswith(".xml"):
                    macros.update(re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", z.read(n).decode()))
    return macros


def unpack_aars(build, attrs):
    classes = os.path.join(build, "aar-classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages, macros = [], [], None
    for aar in sorted(glob.glob(os.path.join(build, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(build, "aar-res", name)
        stamp = os.path.join(out, ".unpacked")
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode()
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            packages.append(package)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            if has_res:
                res_dirs.append(os.path.join(out, "res"))
            if os.path.exists(stamp) and os.path.getmtime(stamp) >= max(os.path.getmtime(aar), os.path.getmtime(__file__)):
                continue
            if macros is None:
                macros = read_macros(build)
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            if "classes.jar" in z.namelist():
                with zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) as jar:
                    for n in jar.namelist():
                        if n.endswith("/"):
                            continue
                        data = jar.read(n)
                        if n.endswith(".class"):
                            data = jetify_class(data)
                        dest = os.path.join(classes, n)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, "wb") as f:
                            f.write(data)
            for n in z.namelist():
                if not n.startswith("res/") or n.endswith("/"):
                    continue
                folder = n.split("/")[1]
                if too_new(folder):
                    continue
                data = z.read(n)
                if n.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = normalise_values(text, attrs, macros) if folder.startswith("values") else normalise_xml(text, attrs, macros)
                    data = text.encode("utf-8")
                dest = os.path.join(out, n)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(data)
        open(stamp, "w").close()
    return res_dirs, packages


def compat_attrs(build, res_dirs):
    names = set()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "values*", "*.xml")):
            with open(f, encoding="utf-8") as x:
                names.update(re.findall(r"<attr name=\"(android_\w+)\"\s*/>", x.read()))
    out = os.path.join(build, "aar-res", "compat-attrs", "res")
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '    <attr name="%s" format="float|integer|boolean|color|dimension|string|reference"/>\n' % n
            for n in sorted(names)))
    return res_dirs + [out]


def run_aapt(base, build, r_src, res_dirs, aar_packages):
    with open(os.path.join(base, "tools", "r-packages.txt")) as f:
        packages = [l.strip() for l in f if l.strip() and not l.startswith("#")]
    extra = sorted(set(packages + aar_packages) - {APP_PACKAGE, "com.lanlatix.frame.aab"})
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    apk = os.path.join(build, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", r_src, "-F", apk,
           "--custom-package", APP_PACKAGE, "--extra-packages", ":".join(extra),
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    props = os.path.join(build, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def copy_build_list(base, build_src, extra):
    java = os.path.join(base, "src", "main", "java")
    shutil.rmtree(build_src, ignore_errors=True)
    os.makedirs(build_src)
    for listing in sorted(glob.glob(os.path.join(base, "buildlist", "*.txt"))) + extra:
        with open(listing) as f:
            for line in f:
                entry = line.split("#")[0].strip()
                if not entry:
                    continue
                src = os.path.join(java, entry)
                if os.path.isdir(src):
                    shutil.copytree(src, os.path.join(build_src, entry), dirs_exist_ok=True)
                elif os.path.isfile(src):
                    os.makedirs(os.path.dirname(os.path.join(build_src, entry)), exist_ok=True)
                    shutil.copy2(src, os.path.join(build_src, entry))
                else:
                    sys.exit("%s names %s, which is not under src/main/java" % (listing, entry))


def main():
    base, build, build_src, r_src = sys.argv[1:5]
    attrs = framework_attrs(build)
    res_dirs, aar_packages = unpack_aars(build, attrs)
    res_dirs = compat_attrs(build, res_dirs)
    for stale in ("classes", "kotlin-classes"):
        shutil.rmtree(os.path.join(build, stale), ignore_errors=True)
    link_tree(os.path.join(build, "aar-classes"), os.path.join(build, "classes"))
    run_aapt(base, build, r_src, res_dirs, aar_packages)
    copy_build_list(base, build_src, [e for e in sys.argv[5:6] if e and os.path.isfile(e)])


if __name__ == "__main__":
    main()
