#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes in the output folder, and links the app's
# resources with the AARs' ones through Debian's aapt: writes the R classes of the
# app's R packages and of every AAR that reads its own R, the resource package that Robolectric
# loads, and Robolectric's test config pointing at it.
# usage: link-resources.sh AAR_DIR TARGET_DIR CLASSES_DIR FRAMEWORK_RES_APK
set -euo pipefail
aars=$1 target=$2 classes=$3 framework=$4
base=$(cd "$(dirname "$0")/.." && pwd)
src=$target/build-src
rdir=$target/generated-sources/r
rm -rf "$rdir" && mkdir -p "$rdir" "$base/src/main/res"

# the R packages the app's code imports, besides the manifest's own
packages=(com.velvirex.android.baselib com.velvirex.android.ltty com.velvirex.android.ltty1
          com.velvirex.android.ltty3 com.velvirex.android.main com.velvirex.android.user
          com.velvirex.android7 com.rxhttp)
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qo "$jar" -d "$classes"
        done
        # aapt 1 knows ids only as <item type="id">
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
    fi
done

res_args=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] || continue
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # an R class that the build already holds as a source is built from that source
    [ -n "$pkg" ] && [ ! -f "$src/${pkg//.//}/R.java" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$framework" \
    -J "$rdir" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.velvirex.android1
CONF
