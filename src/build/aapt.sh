#!/usr/bin/env bash
set -euo pipefail
BASE="${1:-$(pwd)}"; cd "$BASE"
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T="$BASE/target"; AAR="$T/aar"; GEN="$T/generated-sources/r"; STAMP="$T/aapt.stamp"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
# Up to date? (nothing in manifest, res/, assets/, AARs or this script newer than the stamp)
if [ -f "$STAMP" ] && [ -f "$T/resources.ap_" ] && [ -f "$T/classes/.aar-classes" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res \
     $( [ -d src/main/assets ] && echo src/main/assets ) "$AAR"/*.aar "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi
mkdir -p "$T/classes" "$GEN" "$T/test-classes/com/android/tools"
if command -v unzip >/dev/null; then unzip_to() { unzip -qo "$1" -d "$2"; }
else unzip_to() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }; fi
for a in "$AAR"/*.aar; do
  d="${a%.aar}"; [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip_to "$a" "$d"; }
done
S_ARGS=(); PKGS=(); NRES=0
# -S order = priority on conflicts (leftmost wins): app res first, then the libraries with the biggest R.txt
mapfile -t LIBS < <(find "$AAR" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -printf '%h\n' | while read -r d; do
  echo "$( [ -f "$d/R.txt" ] && wc -l < "$d/R.txt" || echo 0) $d"; done | sort -k1,1nr -k2 | cut -d' ' -f2-)
for d in "${LIBS[@]}"; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_to "$j" "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); NRES=$((NRES+1)); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"; touch "$T/classes/.aar-classes"
# com.xuexiang.xui: the app reads com.xuexiang.xui.R.id.image (HomeInnerPageBannerAdapter) from its own layouts
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.xuexiang.xui | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"
echo "aapt: R for $APP_PKG + $(echo "$EXTRA" | tr : '\n' | wc -l) library packages; res of app + $NRES AARs"
