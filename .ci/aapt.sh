#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aar, compiles the app's and the libraries' resources with Debian's aapt into
# R classes and target/resources.ap_, and puts the libraries' classes into target/classes.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/aapt
RES=(-S src/main/res)
PKGS=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$aar")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "../../$j" && rm -rf META-INF)
  done
  if [ -d "$d/res" ]; then
    case "$aar" in *material*) RES=("${RES[0]}" "${RES[1]}" -S "$d/res" "${RES[@]:2}");; *) RES+=(-S "$d/res");; esac
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
