#!/usr/bin/env bash
# Prepares Android inputs for the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#  2. merges their classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test-only AARs)
#  3. runs Debian's aapt (v1): app res first, then each AAR's res as overlay; R.java for the app and
#     every AAR package that has an R.txt; writes the binary resource apk used by Robolectric.
# Env (set in pom.xml): BUILD_DIR, BASEDIR; optional JAR_TOOL, FRAMEWORK_RES, AAPT, MIN_SDK, TARGET_SDK
set -euo pipefail
: "${BUILD_DIR:?}" "${BASEDIR:?}"
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}
JAR_TOOL=${JAR_TOOL:-jar}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. the sources both compilers read: src/main/java less the files in build-tools/excluded.txt
SRC_COPY="$BUILD_DIR/src-main"
mkdir -p "$SRC_COPY"
grep -v "^#" "$BASEDIR/build-tools/excluded.txt" | sed "s#^#/#" > "$BUILD_DIR/excluded-paths.txt" || true
rsync -a --delete --delete-excluded --exclude-from="$BUILD_DIR/excluded-paths.txt" "$BASEDIR/src/main/java/" "$SRC_COPY/"

UNPACKED="$BUILD_DIR/aar-unpacked"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"
GEN="$BUILD_DIR/generated-sources/aapt"
RES_APK="$BUILD_DIR/resources.ap_"
mkdir -p "$UNPACKED" "$CLASSES" "$TEST_CLASSES"

# AARs are built by AAPT2 against a newer android.jar; rewrite what aapt v1 + API-29 framework-res reject:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr name="android:X"/> for an X that framework-res lacks (e.g. lStar, API 31) -> a local attr "android_X":
#    the generated R field keeps its name (Styleable_android_X), so the library's compiled code still links.
FW_ATTRS="$BUILD_DIR/framework-attrs.txt"
if [ ! -s "$FW_ATTRS" ] || [ "$FRAMEWORK_RES" -nt "$FW_ATTRS" ]; then
  "$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FW_ATTRS"
fi
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  local files
  mapfile -d '' files < <(find "$1" -path '*/values*' -name '*.xml' -print0)
  [ ${#files[@]} -gt 0 ] || return 0
  sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "${files[@]}"
  # a framework attr re-declared with a format (constraintlayout 2.1.x) -> plain reference
  sed -i -E -e 's#<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"[[:space:]]*/>#<attr name="\1"/>#g' "${files[@]}"
  python3 "$BASEDIR/build-tools/dedupe_styleable.py" "${files[@]}"
  # unitless <dimen> (Braze android-sdk-ui: layout weights): aapt v1 wants a float item
  sed -i -E -e 's#<dimen name="([^"]+)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' "${files[@]}"
  # aapt v1 wants an id defined (@+id) before a layout refers to it with @id (aapt2 does not)
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  local a
  for a in $(grep -ho '<attr name="android:[A-Za-z0-9_]*"' "${files[@]}" | sed 's/.*android://; s/"//' | sort -u); do
    grep -qx "$a" "$FW_ATTRS" && continue
    echo "android-prep: $(basename "$(dirname "$1")"): framework attr android:$a unknown to framework-res, made local android_$a"
    sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" "${files[@]}"
  done
}

# unzip is ~25x faster than 'jar xf' (one JVM start per archive); fall back to the JDK's jar tool.
if command -v unzip >/dev/null; then
  extract() { unzip -q -o "$1" -d "$2"; }
else
  extract() { (cd "$2" && "$JAR_TOOL" xf "$1"); }
fi

unpack() { # $1=aar $2=dest dir ; $3=classes dir
  local aar=$1 dir=$2 cls=$3
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    fix_res_for_aapt1 "$dir/res"
    touch "$dir/.stamp"
  fi
  # merged once per classes dir (a clean build or a new AAR merges again)
  local mark="$cls/.merged-$(basename "$dir")" j
  [ -f "$mark" ] && [ "$mark" -nt "$dir/.stamp" ] && return 0
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$cls"; fi
  done
  touch "$mark"
}

shopt -s nullglob
for aar in "$BUILD_DIR"/aar/main/*.aar; do
  unpack "$aar" "$UNPACKED/main/$(basename "$aar" .aar)" "$CLASSES"
done
for aar in "$BUILD_DIR"/aar/test/*.aar; do
  [ -f "$BUILD_DIR/aar/main/$(basename "$aar")" ] && continue   # already on the main class path
  unpack "$aar" "$UNPACKED/test/$(basename "$aar" .aar)" "$TEST_CLASSES"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# aapt: app res first (wins), then library res as overlays
args=(package -f -m --auto-add-overlay
      -M "$BASEDIR/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK_RES"
      -J "$GEN" -F "$RES_APK"
      --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK")
[ -d "$BASEDIR/src/main/res" ] && args+=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")
extra=()
for dir in "$UNPACKED"/main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi
# aapt again only when the manifest, the app's res/ or the AARs changed since the last resource apk
if [ -f "$RES_APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/src/main/res" "$UNPACKED" -newer "$RES_APK" -print -quit)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
echo "android-prep: $AAPT ${args[*]}" > "$BUILD_DIR/aapt-command.txt"
"$AAPT" "${args[@]}"
echo "android-prep: $(ls "$UNPACKED"/main | wc -l) main AARs, R for ${#extra[@]} library packages, $(du -h "$RES_APK" | cut -f1) resource apk"
