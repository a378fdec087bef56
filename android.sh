#!/bin/bash
set -e
mkdir -p target/aar target/gen target/public/values
cd target/aar
while read -r g v as; do
  for a in ${as//,/ }; do
    [ -f $a-$v.aar ] || mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy -Dartifact=androidx.$g:$a:$v:aar -DoutputDirectory=.
    unzip -qo $a-$v.aar -d $a-$v
    unzip -qo $a-$v/classes.jar -d ../classes
    [ -d $a-$v/res ] && res="$res -S target/aar/$a-$v/res" &&
      packages="$packages:$(grep -o 'package="[^"]*' $a-$v/AndroidManifest.xml | cut -c10-)"
  done
done < ../../aars.txt
# For Debian's aapt: no <id name=".."/>, no android:lStar.
sed -i -E 's/<id (name="[^"]*")\/>/<item type="id" \1\/>/; /android:lStar/d' */res/values/values.xml
cd ../..
awk -F'[ =;]+' 'BEGIN {print "<resources>"} / class /{t=$6} / int /{n=$5; if (t == "style") gsub("_", ".", n)
  print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>"} END {print "</resources>"}' \
  src/main/java/com/quanovex/gpsshare/R.java > target/public/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public $res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk -J target/gen --extra-packages ${packages:1}
rm target/gen/com/quanovex/gpsshare/R.java
javac -d target/classes $(find target/gen -name R.java)
