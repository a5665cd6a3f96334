#!/usr/bin/env python3
"""Android resource step of the Maven build (no Android SDK here).

Usage: resources.py <target dir>
  1. unzips each AAR that maven-dependency-plugin copied to target/aar, puts its classes.jar and
     libs/*.jar into target/classes (META-INF kept, for core-ktx's Kotlin metadata);
  2. rewrites the few res forms that Debian's aapt (API 29) rejects in newer AARs;
  3. runs aapt on src/main/res with every AAR's res and src/main/assets into R.java for
     org.cyvolor.mobile and into target/resources.ap_, the resource apk Robolectric loads;
  4. writes each library package's R from its R.txt names with the app's ids;
  5. writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "org.cyvolor.mobile"


def unpack(aar, out, classes):
    if os.path.isdir(out) and os.path.getmtime(out) >= os.path.getmtime(aar):
        return
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    for root, _, files in os.walk(os.path.join(out, "res")):
        for name in files:
            if name.endswith(".xml"):
                fix(os.path.join(root, name), os.path.basename(root))


def fix(path, folder):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = text
    if folder.startswith("values"):
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', new)
        new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
    else:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def symbols(path):
    """(type, name) -> the whole R.txt line."""
    table = {}
    with open(path) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = line.rstrip("\n")
    return table


def write_r(package, names, app, out_dir):
    by_type = {}
    for key in names:
        if key in app:
            by_type.setdefault(key[0], []).append(app[key])
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("/* Written by build/resources.py from the library's R.txt and the app's ids. */\n")
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind in sorted(by_type):
            f.write("  public static final class %s {\n" % kind)
            for line in sorted(by_type[kind]):
                java_type, _, name, value = line.split(" ", 3)
                if java_type == "int[]":
                    f.write("    public static final int[] %s = %s;\n" % (name, value))
                else:
                    f.write("    public static final int %s = %s;\n" % (name, value))
            f.write("  }\n")
        f.write("}\n")


def main():
    target = os.path.abspath(sys.argv[1])
    base = os.path.dirname(target)
    classes = os.path.join(target, "classes")
    r_dir = os.path.join(target, "generated-sources", "r")
    symbols_dir = os.path.join(target, "aapt")
    for d in (classes, symbols_dir):
        os.makedirs(d, exist_ok=True)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)

    libraries = []
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        out = aar[:-4]
        unpack(aar, out, classes)
        libraries.append(out)

    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(base, "src", "main", "res")]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    apk = os.path.join(target, "resources.ap_")
    command += ["-I", FRAMEWORK, "-J", r_dir, "--output-text-symbols", symbols_dir, "-F", apk]
    subprocess.run(command, check=True)

    app = symbols(os.path.join(symbols_dir, "R.txt"))
    for lib in libraries:
        r_txt = os.path.join(lib, "R.txt")
        lib_manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(lib_manifest, encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package != PACKAGE:
            write_r(package, symbols(r_txt), app, r_dir)

    config = os.path.join(target, "generated-test-resources", "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
