#!/usr/bin/env bash
# Run by Maven (generate-sources) with the target folder: unpacks the Android libraries (AARs) that
# Maven copied, puts their classes on the class path, and links the app's resources with theirs
# through Debian's aapt into R.java (final ids) and target/resources.apk, which Robolectric loads.
set -euo pipefail
shopt -s nullglob
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# $1: the folder of AARs, $2: where their classes go; fills res and packages.
unpack() {
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do (cd "$2" && jar xf "$jar"); done
    if [[ -n $(ls -A "$dir/res" 2>/dev/null) ]]; then
      res+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}
res=() packages=()
unpack "$target/test-aars" "$target/test-classes"
res=() packages=()
unpack "$target/aars" "$target/classes"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.apk"
