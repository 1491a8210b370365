#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Usage: unpack-aars.sh <basedir> <build dir>
# 1. Unpacks the AARs that dependency:copy-dependencies put under <build>/aars/{main,test}:
#    classes.jar and libs/*.jar go into <build>/classes (main) or <build>/test-classes (test).
# 2. Runs aapt once over the app's res and every main AAR's res: R.java for the app package and
#    each library package into <build>/generated-sources/aapt, resources into <build>/resources.ap_.
set -euo pipefail
base=$(cd "$1" && pwd)
out=$(mkdir -p "$2" && cd "$2" && pwd)
aars="$out/aars"
unpacked="$aars/unpacked"
mkdir -p "$unpacked" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"

# unpack <aar file> <class dir>
unpack() {
  local name dir jars j
  name=$(basename "$1" .aar)
  dir="$unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  jars=()
  if [ -f "$dir/classes.jar" ]; then jars+=("$dir/classes.jar"); fi
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then jars+=("$j"); fi
    done
  fi
  for j in "${jars[@]+"${jars[@]}"}"; do
    (cd "$2" && jar xf "$j")
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}

main_aars=()
for f in "$aars"/main/*.aar; do
  if [ -f "$f" ]; then
    unpack "$f" "$out/classes"
    main_aars+=("$(basename "$f" .aar)")
  fi
done
for f in "$aars"/test/*.aar; do
  # the test copy holds the main AARs too; those are on the class path already
  if [ -f "$f" ] && [ ! -f "$aars/main/$(basename "$f")" ]; then
    unpack "$f" "$out/test-classes"
  fi
done

# Resource order: the first -S wins. App first, then design, appcompat, recyclerview, the rest.
rank() {
  case "$1" in
    *design) echo 1 ;; *appcompat-v7) echo 2 ;; *recyclerview-v7) echo 3 ;; *) echo 4 ;;
  esac
}
ordered=$(for n in "${main_aars[@]+"${main_aars[@]}"}"; do echo "$(rank "$n") $n"; done | sort | cut -d' ' -f2)

res_args=(-S "$base/src/main/res")
pkgs=()
for n in $ordered; do
  dir="$unpacked/$n"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

framework=/usr/share/android-framework-res/framework-res.apk
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  "${assets[@]+"${assets[@]}"}" \
  "${extra[@]+"${extra[@]}"}" \
  -J "$out/generated-sources/aapt" \
  -F "$out/resources.ap_"
