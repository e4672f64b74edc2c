#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aar-files into target/aars/<name>/ and its
# classes.jar into target/aar-classes, copied into target/classes (Maven puts no AAR on a class path).
# Then links the app's resources with each AAR's res/ (Debian's aapt against Android 10's framework-res):
# R.java for the app, its other R packages and every library that has resources, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/aars target/aar-classes
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d target/aar-classes; fi
    touch "$d/.unpacked"
  fi
done
mkdir -p target/classes; cp -ru target/aar-classes/. target/classes/
gen=target/generated-sources/r
mkdir -p target/generated-sources; tmp=$(mktemp -d target/r.XXXXXX)
args=(-S src/main/res)
pkgs=com.lib.common:com.to.tosdk:com.to.tosdk2:com.kwad.sdk
for d in target/aars/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$tmp" -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$tmp.ap_" --extra-packages "$pkgs"
rm -rf "$gen.old"; [ -d "$gen" ] && mv "$gen" "$gen.old"; mv "$tmp" "$gen"; mv "$tmp.ap_" target/resources.ap_; rm -rf "$gen.old"
