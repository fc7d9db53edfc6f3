# Run by exec-maven-plugin in generate-sources: AAR classes onto the class path, then one aapt run that
# makes every R package the code imports (same ids), target/resources.ap_ and Robolectric's test_config.
# Needs: apt-get install -y aapt android-framework-res (and unzip).
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); T=$BASE/target; GEN=$T/generated-sources/r
APP_PKG=com.torretix.adult
PKGS=com.torretix.online:com.main.classroom:com.bokecc.room.drag:com.bokecc.sskt.base:com.example.ccdoclibrary:com.zalnotra:com.av.xrtc:us.zoom.videomeetings
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
S_ARGS=(-S "$BASE/src/main/res")
for a in "$T"/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"
  unzip -qo "$a" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true  # rc 11 = some absent
  for j in "$d"/classes.jar "$d"/libs/*.jar; do   # keep META-INF: kotlinc needs *.kotlin_module
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then   # aapt2-only syntax that aapt1 rejects
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    S_ARGS+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
for a in "$T"/aars-test/*.aar; do   # test-only AARs: classes onto the test class path
  [ -f "$a" ] && unzip -p "$a" classes.jar > "$T/tmp.jar" && unzip -qo "$T/tmp.jar" -d "$T/test-classes"
done; rm -f "$T/tmp.jar"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${S_ARGS[@]}" $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  --custom-package "$APP_PKG" --extra-packages "$PKGS" -J "$GEN" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
