#!/bin/sh
# Run by mvn (generate-sources) after maven-dependency-plugin copied every AAR to target/aar/.
# 1. unzips each AAR, and its classes.jar (+ libs/*.jar) into target/classes (so they are on
#    the compile and test class paths);
# 2. compiles src/main/res + every AAR's res/ with aapt into target/app.apk (read by Robolectric)
#    and R.java for the app; 3. writes an R.java for every library package that has an R.txt,
#    with that library's symbols and the app's final values.
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes assets ids/values generated-sources/r
# AARs still on the old support library, rewritten to AndroidX (classes, layouts, manifest); $1 is a class path with jetifier
java -cp "$1" ../Jetify.java aar/com.yalantis.ucrop-*.aar aar/com.sothree.slidinguppanel.library-*.aar
for a in aar/*.aar; do
  d=aar-x/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -d $d/assets ] && cp -r $d/assets/. assets/
done
[ -d ../src/main/assets ] && cp -r ../src/main/assets/. assets/
# aapt (v1) can't read two aapt2-only forms that AARs use: <id name=..> and a format on android: attrs
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' aar-x/*/res/values*/*.xml
# declare every @+id up front: layouts in AARs use ids before defining them, and public.xml needs them
{ echo '<resources>'; grep -rhoE '@\+id/\w+' ../src/main/res aar-x/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S ids \
  $(for r in aar-x/*/res; do echo "-S $r"; done) -A assets --output-text-symbols . \
  --extra-packages com.svg.library -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk
for d in aar-x/*; do
  [ -s $d/R.txt ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); o=generated-sources/r/$(echo $p | tr . /)
  mkdir -p $o && awk -v p=$p 'NR==FNR {k[$2" "$3]; next} ($2" "$3) in k {b[$2] = b[$2] "  public static " $1 " " $3 " = " ($1 == "int" ? $4 : substr($0, index($0, "{"))) ";\n"}
    END {print "package " p "; public final class R {"; for (t in b) print " public static final class " t " {\n" b[t] " }"; print "}"}' $d/R.txt R.txt > $o/R.java
done
rm -r aar # the next build copies the AARs afresh, so AARs of an older dependency set don't linger
