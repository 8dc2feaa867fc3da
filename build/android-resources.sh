#!/usr/bin/env bash
# Build step (Maven's generate-sources): puts the classes of the AARs that Maven copied to
# target/aar on the class paths, compiles src/main/res with the libraries' res through Debian's
# aapt into R classes and the resource package, and writes Robolectric's test_config.properties.
# Usage: build/android-resources.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"

extract_classes() { # aar, destination folder
  local aar="$1" dest="$2" tmp
  tmp=$(mktemp -d)
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null
  done
  rm -rf "$tmp"
}

packages=()
for aar in "$T"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  extract_classes "$aar" "$T/classes"
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    mkdir -p "$T/aar-res/$name"
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$T/aar-res/$name"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -n 1)
    # Only the packages whose bytecode reads their own R get an R class.
    tmpjar=$(mktemp)
    unzip -p "$aar" classes.jar > "$tmpjar" 2>/dev/null || true
    if [ -s "$tmpjar" ] && [ "$(unzip -p "$tmpjar" | grep -a -c "${pkg//.//}/R\\$")" != 0 ]; then
      packages+=("$pkg")
    fi
    rm -f "$tmpjar"
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || extract_classes "$aar" "$T/test-classes"
done

# Debian's aapt (framework API 29) reads a rewritten copy of the libraries' res.
python3 - "$T/aar-res" <<'EOF'
import os, re, shutil, sys
root = sys.argv[1]
for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = []
    for dirpath, _, names in os.walk(res):
        for n in names:
            if n.endswith('.xml'):
                p = os.path.join(dirpath, n)
                files.append(p)
                with open(p, encoding='utf-8') as f:
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[name] = value.strip()
    for p in files:
        with open(p, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
        if os.sep + 'values' not in p:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(p, 'w', encoding='utf-8') as f:
                f.write(new)
EOF

args=()
for res in "$T"/aar-res/*/res; do args+=(-S "$res"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx.core reads android:lStar, which API 29's aapt does not know: same index as lStar.
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/r"); do
  sed -i 's/^\(\s*public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\)\([0-9]*\);/&\n        public static int ColorStateListItem_android_lStar=\3;/' "$r"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quasarix.otoreport
android_merged_assets=$PWD/src/main/assets
EOF
rm -rf "$T/aar"
