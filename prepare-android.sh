#!/bin/sh
# Unpacks the AARs that Maven copied under target/ into target/classes (test ones into test-classes),
# makes R and the resource package with Debian's aapt and tells Robolectric where they are.
set -e
root=$(pwd)
cd target
mkdir -p classes test-classes gen
res="" packages=""
for aar in aars-main/*/*.aar aars-test/*/*.aar; do
    dir=${aar%.aar}
    out=classes; case $aar in aars-test/*) out=test-classes ;; esac
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $out; fi
    done
    if [ $out = classes ] && [ -s "$dir/R.txt" ]; then
        if [ -d "$dir/res" ]; then
            # Debian's aapt takes no aapt2 <id name="x"/> in values.
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res="$res -S $dir/res"
        fi
        packages="$packages$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):"
    fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "$packages" -F resources.ap_
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.norlelin.saxvideoplayer
END
