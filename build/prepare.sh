#!/usr/bin/env bash
# Lays out what the build compiles and makes R.
#  1. target/src-build: a link to every source under src/main/java that build/not-built.txt
#     does not name, plus the stand-ins under stubs/*/src.
#  2. Unpacks the AARs that Maven copied, puts their classes on the class path, rewrites their
#     resources for Debian's aapt 1 and runs aapt: R.java for the app's packages and each library
#     package, and target/resources.ap_ for Robolectric.
# Usage: bash build/prepare.sh <build dir>
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk

# --- 1. sources -------------------------------------------------------------------------------
rm -rf "$T/src-build"
mkdir -p "$T/src-build"
{ grep -v -e '^#' -e '^[[:space:]]*$' build/not-built.txt || true; } | sort -u > "$T/not-built.sorted"
( cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' ) \
  | sort > "$T/all-sources.sorted"
comm -23 "$T/all-sources.sorted" "$T/not-built.sorted" | while read -r f; do
  rel=${f#src/main/java/}
  mkdir -p "$T/src-build/$(dirname "$rel")"
  ln -s "$PWD/$f" "$T/src-build/$rel"
done
for d in stubs/*/src; do
  [ -d "$d" ] || continue
  ( cd "$d" && find . -type f \( -name '*.java' -o -name '*.kt' \) ) | while read -r f; do
    rel=${f#./}
    mkdir -p "$T/src-build/$(dirname "$rel")"
    ln -s "$PWD/$d/$rel" "$T/src-build/$rel"
  done
done

# --- 2. AARs and resources ----------------------------------------------------------------------
X="$T/aar-x"
rm -rf "$X"; mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
unpack() { # $1 aar, $2 class folder
  local name; name=$(basename "$1" .aar)
  mkdir -p "$X/$name"
  unzip -qo "$1" -d "$X/$name"
  for j in "$X/$name/classes.jar" "$X/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"
  done
  return 0
}
for a in "$T"/aar/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aar/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done

# aapt 1 rules for aapt2-era AAR resources (applied to the unpacked copies only). android:lStar (API 31,
# core >= 1.7) is unknown to the API 29 framework: a local attr android_lStar keeps R's field name.
for r in "$X"/*/res; do
  [ -d "$r" ] || continue
  # Glance picks its layout-v31/-v33 layouts by SDK (names the base folder lacks); they use older attributes only
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -not -regex '.*/androidx\.glance\..*/res/layout-v3[13]' -exec rm -rf {} +
  find "$r" -path '*/values*/*.xml' -exec perl -0pi -e '
    s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g;
    s#<attr format="[^"]*" (name="android:[^"]+")#<attr $1#g;
    s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    s#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g;' {} +
  find "$r" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) \
    -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
done

S_ARGS=(-S src/main/res)
PKGS=com.elneren.feature.feeds:com.elneren.feature.widget:com.elneren.feature.community:com.elneren.common:com.elneren.common.common:com.elneren.common.view:com.elneren.hbview:com.elneren.hbimage:com.elneren.hbexpression:com.elneren.hbcustomview:com.elneren.hbwallet:com.elneren.hbsearch:com.elneren.mediaselector:com.elneren.core.share.engine:com.elneren.foundation.design.widget:com.torridor.ucropplus:tv.danmaku.ijk.media.player
PKGS=$PKGS:com.elneren.xiaoheihe.permission
for d in "$X"/*; do
  [ -d "$d/res" ] || continue
  S_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
    PKGS="$PKGS:$p"
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml "${ASSETS[@]}" -I "$FW" "${S_ARGS[@]}" \
  -J "$T/generated-sources/aapt" --extra-packages "$PKGS" \
  --min-sdk-version 21 --target-sdk-version 34 -F "$T/resources.ap_"
