#!/usr/bin/env bash
# Unpacks the AARs, links the resources with aapt2 and writes R; links the Kotlin sources to compile.
# $1: the AAR list file, $2: extra R packages (':'-separated), $3: Kotlin files left out of the build.
set -euo pipefail
T=$PWD/target; R=$T/generated-sources/r; K=$T/kotlin-sources
rm -rf "$T/aar" "$R" "$K"; mkdir -p "$T/aar" "$T/classes" "$R" "$K"
flats=(); declare -A rtxt; i=0
IFS=: read -ra aars < "$1" || true   # the file has no final newline
for aar in "${aars[@]}"; do
  d=$T/aar/$((i++)); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ]; then
    # resources only for API 30+ refer to android: symbols that the API 29 framework lacks
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o "$d/res.zip"; flats=(-R "$d/res.zip" "${flats[@]}")   # later -R wins
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    rtxt[$pkg]+=" $d/R.txt"
  fi
done
aapt2 compile --dir src/main/res -o "$T/aar/app.zip"
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay "${flats[@]}" -R "$T/aar/app.zip" \
  ${2:+--extra-packages "$2"} --java "$R" --output-text-symbols "$T/R.txt"
# AAR code reads its own package's R: give it the ids of the final table (target/R.txt)
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$R/${pkg//.//}"
  awk -v pkg="$pkg" 'NR==FNR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2" "$3]=v; next }
    !seen[k = $2" "$3]++ { v = (k in id) ? id[k] : ($1 == "int" ? "0" : "{}")
      f[$2] = f[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in f) print "  public static final class " t " {\n" f[t] "  }"; print "}" }' \
    "$T/R.txt" ${rtxt[$pkg]} > "$R/${pkg//.//}/R.java"
done
# Kotlin has no source excludes: link every .kt file but those in $3 into target/kotlin-sources
excluded=" $(echo ${3:-}) "
(cd src/main/java && find . -name '*.kt' | sed 's|^\./||') | while read -r f; do
  case "$excluded" in *" $f "*) continue ;; esac
  mkdir -p "$K/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$K/$f"
done
