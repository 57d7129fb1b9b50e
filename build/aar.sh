#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR that Maven copied to target/aars, makes its res readable by Debian's aapt v1,
#     jetifies the old android.support references (build/jetify.map), and puts its classes in target/classes;
#  2. runs aapt over the app's res and the libraries' res: app R, resource apk for Robolectric;
#  3. writes the library packages' R classes (build/rgen.py) and Robolectric's test_config.properties;
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk
ex=$target/aar-x
classes=$target/classes
stamps=$classes/META-INF/aar-stamps
asm=$(ls "$target"/tools/asm-[0-9]*.jar):$(ls "$target"/tools/asm-commons-*.jar)
mkdir -p "$ex" "$stamps"

jetify() { # $1: jar, rewritten in place when it names a class of the map
  if unzip -p "$1" '*.class' 2>/dev/null | grep -a -f <(cut -d' ' -f1 "$base/build/jetify.map") >/dev/null; then
    java -cp "$asm" "$base/build/Jetify.java" "$base/build/jetify.map" "$1" "$1.new"
    mv "$1.new" "$1"
  fi
}

for f in $(find "$target/aars" -name '*.aar' | sort); do
  n=$(basename "$f" .aar)
  d=$ex/$n
  if [ ! -d "$d" ]; then
    rm -rf "$d.tmp"
    mkdir -p "$d.tmp"
    unzip -q -o "$f" -d "$d.tmp"
    if [ -d "$d.tmp/res" ]; then
      find "$d.tmp/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$d.tmp/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d.tmp/classes.jar" "$d.tmp"/libs/*.jar; do
      [ -f "$j" ] && jetify "$j"
    done
    mv "$d.tmp" "$d"
  fi
  if [ ! -f "$stamps/$n" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    touch "$stamps/$n"
  fi
done

# fixed ids of the hand-written R fragments under src/main/java, kept in the resource table
pinned=$target/res-pinned/values
mkdir -p "$pinned"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  find "$base/src/main/java" -name 'R$*.java' | sort | while read -r r; do
    type=$(basename "$r" .java); type=${type#R\$}
    sed -nE 's/.*static final int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' "$r" | while read -r name id; do
      printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"
    done
  done
  echo '</resources>'
} > "$pinned/public.xml"

rdir=$target/generated-sources/r
rm -rf "$rdir"
mkdir -p "$rdir"
sargs=(-S "$base/src/main/res" -S "$target/res-pinned")
for d in $(find "$ex" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -d "$d/res" ] && sargs+=(-S "$d/res")
done
aargs=()
[ -d "$base/src/main/assets" ] && aargs=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" "${sargs[@]}" "${aargs[@]}" -J "$rdir" --output-text-symbols "$target" -F "$target/resources.ap_"

python3 "$base/build/rgen.py" "$base" "$target"

cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=air.at.movea.dm.dmNews
PROPS

