#!/usr/bin/env bash
# Links the app's and the libraries' resources with aapt; puts the libraries' classes beside the app's.
set -euo pipefail
T=target; L=../libs/target; rm -rf $T/aarres $T/generated-sources/r; mkdir -p $T/aarres $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=()
# the project's own R packages besides the app's, as the code imports them
EP=(com.b.w.mobile.ui.core com.b.w.mob.ui.home com.b.w.mobile.ui.gchat com.bw.ui_measure com.b.w.mobile.ui.qa com.b.w.mob.ui.bmi
    com.b.w.mob.ui.brivelin com.b.w.mob.ui.musictimer com.b.w.mobile.ui.crossword com.b.w.mobile.ui.flop com.b.w.mobile.ui.pwheel
    com.ixtara.weather com.binioter.guideview com.b.w.mob.ui.solar_terms com.b.w.mobile.ui.step com.b.w.mobile)
for f in $L/aar/*.aar; do
  a=$(basename $f .aar); d=$L/aar/$a
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then cp -r $d/res $T/aarres/$a; S+=(-S $T/aarres/$a); fi
  [ -s $d/R.txt ] && EP+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
find $T/aarres -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aarres -name '*.xml' ! -path '*values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages $(IFS=:; echo "${EP[*]}") -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_custom_package=neo.android.ctscroge.tjb
android_merged_assets=$PWD/../src/main/assets
P
# view-binding classes for the layouts listed in viewbindings*.txt (those the sources don't hold)
cat viewbindings*.txt > $T/viewbindings.txt
python3 viewbinding.py ../src/main/res ../src/main/java $T/viewbindings.txt $T/generated-sources/r
