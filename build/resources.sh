#!/usr/bin/env bash
# Puts the unpacked aars' classes on the classpath and runs Debian's aapt over the app's and the
# libraries' resources: R classes for every package and the resource table Robolectric loads.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aars"
for aar in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
done
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
# Data-binding layouts: aapt gets them without their <layout> wrapper, as the binding compiler would.
res="$target/res"; rm -rf "$res"; cp -r "$base/src/main/res" "$res"
grep -l "^<layout" "$res"/layout*/*.xml | xargs -r sed -i -e "/^<layout[ >]/d" -e "/^<\/layout>/d"
res_args=(-S "$res")
packages="com.braveren.coloringlib:com.example.promo"
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  case "$name" in
    monitor-*|espresso-idling-resource-*) out="$target/test-classes" ;;
    *) out="$target/classes" ;;
  esac
  if [ ! -e "$dir/.classes-done" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
      [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.classes-done"
  fi
  case "$name" in monitor-*|espresso-idling-resource-*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
