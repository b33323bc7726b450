#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes where javac and Surefire see them, and makes R and the resource APK with
# Debian's aapt2. material-dialogs and materialprogressbar are rewritten to AndroidX (as Jetifier
# does) by the jarjar step in pom.xml; their layouts are rewritten here.
set -euo pipefail
target=$1
aar=$target/aar
fw=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes
gen=$target/generated-sources/r
rm -rf "$aar/lib" "$aar/flat" "$gen"
mkdir -p "$aar/lib" "$aar/flat" "$gen" "$classes"
packages=()
overlays=()
for f in "$aar"/files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$aar/lib/$name
  mkdir -p "$dir"
  unzip -qo "$f" -d "$dir"
  case "$name" in
    com.afollestad.material-dialogs.core|me.zhanghai.android.materialprogressbar.library) ;;
    *) [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" ;;
  esac
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    { grep -rlE 'android\.support\.v7\.widget\.' "$dir/res" || true; } | xargs -r sed -i \
      -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'
    aapt2 compile --dir "$dir/res" -o "$aar/flat/$name.zip"
    overlays+=(-R "$aar/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$classes/META-INF"
aapt2 compile --dir src/main/res -o "$aar/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$fw" --manifest src/main/AndroidManifest.xml --java "$gen" \
  --extra-packages "$extra" --auto-add-overlay "${overlays[@]}" -R "$aar/flat/app.zip" \
  -o "$aar/resources.ap_"
# Robolectric finds the app's resources, manifest and Application through this file.
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$aar/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ru.soltador.app
PROPS
