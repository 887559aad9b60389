#!/usr/bin/env bash
# Android steps that Maven has no plugin for here: unpack the AARs, rewrite vlayout's support-library
# references to AndroidX, and let aapt build R and the resources APK that Robolectric loads.
# Run by Maven (generate-sources) after dependency:copy-dependencies; the argument is target/.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
packages=()
resdirs=()
for aar in "$T"/deps/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  unzip -q -o "$aar" -d "$d"
  if [[ $name == vlayout-* ]]; then
    java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process "$BASE/build/vlayout-rules.txt" \
      "$d/classes.jar" "$d/classes-androidx.jar"
    mv "$d/classes-androidx.jar" "$d/classes.jar"
  fi
  [[ -f $d/classes.jar ]] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
  for lib in "$d"/libs/*.jar; do [[ -f $lib ]] && unzip -q -o "$lib" -d "$T/classes" -x 'META-INF/*' 2>/dev/null; done
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
    # Attributes newer than the framework aapt links against are dropped from the library values.
    # aapt (v1) also lacks the <id> shorthand and re-formatted android: attributes.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#' \
      -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#' {} +
    resdirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resdirs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.selvabex.magiccamera
PROPS
