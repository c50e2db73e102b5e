#!/usr/bin/env bash
# Build step run by Maven before compiling (there is no Android SDK or Gradle here):
# unpacks the AARs that copy-dependencies put in target/aars, puts their classes in
# target/classes, links the app's and the libraries' resources with Debian's aapt into
# target/resources.apk and the app's R, and writes each library's R with the linked ids.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # Three spots that AAPT1 rejects in newer library resources.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/\(<attr name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    --output-text-symbols "$target" -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.apk"

# A library's R.txt names its resources; their ids are those that aapt gave the app.
for dir in "$target"/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    out="$target/generated-sources/r/${package//.//}"
    mkdir -p "$out"
    awk -v package="$package" '
        NR == FNR { value[$2 " " $3] = substr($0, index($0, $4)); declared[$2 " " $3] = $1; next }
        ($2 " " $3) in value && !seen[$2 " " $3]++ {
            body[$2] = body[$2] "        public static " declared[$2 " " $3] " " $3 " = " value[$2 " " $3] ";\n"
        }
        END {
            print "package " package ";\n\npublic final class R {"
            for (type in body) print "    public static final class " type " {\n" body[type] "    }"
            print "}"
        }' "$target/R.txt" "$dir/R.txt" > "$out/R.java"
done
