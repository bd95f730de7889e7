#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   android-build.sh <basedir> <target dir> [<android-all jar>]   (env NO_FRAMEWORK_EXT=1: plain API 29 linking)
#  1) unzips every AAR that maven-dependency-plugin copied to target/aar-files/ into target/aar/<name>/
#     and puts its classes.jar (+ libs/*.jar) into target/classes (on both compile and test class paths)
#  2) runs aapt (v1) once -> R.java for the app and every library package that has resources,
#     and the binary resource apk target/resources.ap_ (read by Robolectric)
#  3) writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
BASE=${1:-$(pwd)}
T=${2:-$BASE/target}
ANDROID_ALL_JAR=${3:-}
AAR=$T/aar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

rm -rf "$AAR" "$T/res-app" "$T/generated-sources/r"
mkdir -p "$AAR" "$T/classes/META-INF" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# Make aapt2-era library resources digestible for aapt v1 (edits the unzipped copies only)
sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    # <id name="x"/> is aapt2 shorthand; aapt v1 wants <item type="id" .../>
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    # <font name="x">@font/y</font> alias in values: aapt v1 only knows <item type="font" ...>
    s{<font\s+name="([^"]+)"\s*>(.*?)</font>}{<item type="font" name="$1">$2</item>}gs;
    # aapt2 accepts a percentage in <dimen>; aapt v1 only in an item with format="fraction"
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item type="dimen" name="$1" format="fraction">$2</item>}g;
    # <attr format="x" name="android:foo"/> re-declares a framework attr: aapt v1 refuses
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    # aapt2 tolerates the same <attr/> listed twice in one declare-styleable; aapt v1 does not
    s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o,$b,$c)=($1,$2,$3); my %seen;
      $b =~ s{(\s*<attr\s+name="([^"]+)"[^>]*/>)}{ $seen{$2}++ ? "" : $1 }ge; "$o$b$c" }gse;
  '
  # aapt2 <macro name="m">value</macro> is a compile-time text substitution: inline every @macro/m
  if grep -rqs '<macro' "$1"; then
    find "$1" -name '*.xml' -print0 | xargs -0 perl -e '
      my (%m, %txt);
      for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $txt{$f} = <$h>; close $h;
        while ($txt{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
      for my $f (@ARGV) { my $t = $txt{$f};
        $t =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
        $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
        next if $t eq $txt{$f}; open my $h, ">", $f or die; print $h $t; close $h }'
  fi
  # aapt v1 resolves @id/x only if x already exists: turn references into @+id/ in
  # non-values XML (layouts, menus, xml, navigation, animators ...)
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}

res_args=()
pkgs=()
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  d=$AAR/$name
  unzip -qo "$f" -d "$d"
  # --- classes --------------------------------------------------------------
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes"
    # Kotlin module metadata (needed to resolve top-level/extension functions such as
    # findNavController, lifecycleScope, toDrawable): rename so equal names cannot clash
    for km in $(unzip -Z1 "$j" | grep '\.kotlin_module$' || true); do
      mv "$T/classes/$km" "$T/classes/META-INF/${name}__$(basename "$km")"
    done
  done
  # --- resources ------------------------------------------------------------
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sanitize_res "$d/res"
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
rm -f "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF"

# aapt v1 does not know the res/navigation type: stage the app resources with
# navigation/*.xml moved to xml/ and @navigation/ references rewritten to @xml/
cp -r "$BASE/src/main/res" "$T/res-app"
nav_names=()
if [ -d "$T/res-app/navigation" ]; then
  mkdir -p "$T/res-app/xml"
  for n in "$T"/res-app/navigation/*.xml; do
    nav_names+=("$(basename "$n" .xml)")
    mv "$n" "$T/res-app/xml/"
  done
  rmdir "$T/res-app/navigation"
  grep -rl '@navigation/' "$T/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
sanitize_res "$T/res-app"

# API 31+ framework symbols (android:lStar, system colors ...) for aapt v1: see framework-ext.sh
includes=()
if [ -n "$ANDROID_ALL_JAR" ] && [ "${NO_FRAMEWORK_EXT:-0}" != 1 ]; then
  [ -f "$T/framework-ext.apk" ] || bash "$BASE/build/framework-ext.sh" "$ANDROID_ALL_JAR" "$FRAMEWORK" "$T" >/dev/null
  includes+=(-I "$T/framework-ext.apk")
fi
includes+=(-I "$FRAMEWORK")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$T/res-app" "${res_args[@]}" \
  "${assets[@]}" \
  "${includes[@]}" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_" 2>&1 | { grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' || true; }
# (pipefail + set -e: a failing aapt fails the script and so the Maven build)

# give the app's R an R.navigation class (same ids as the R.xml entries moved above)
if [ ${#nav_names[@]} -gt 0 ]; then
  RJ=$T/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java
  {
    echo "    public static final class navigation {"
    for n in "${nav_names[@]}"; do   # the field of that name inside R.xml (R.id may have one too)
      awk -v n="$n" '/public static final class /{c=$5} c=="xml" && $0 ~ "public static final int " n "=" {print; exit}' "$RJ"
    done
    echo "    }"
    echo "}"
  } > "$T/r-navigation.part"
  # drop the final closing brace of R.java, append the navigation class
  sed -i '$ d' "$RJ"
  cat "$T/r-navigation.part" >> "$RJ"
fi

# aapt writes a full copy of the (huge) app R.java for every --extra-packages package (~50 x 47k
# lines here, 13 s of javac). Replace each library R with subclasses of the app's R classes: the JVM
# resolves getstatic androidx/appcompat/R$attr.x through the superclass, and Java/Kotlin sources can
# still write androidx.appcompat.R.attr.x. (The app R's inner classes lose "final" for that.)
APP_R=$T/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java
sed -i 's/^    public static final class \([a-z_]*\) {/    public static class \1 {/' "$APP_R"
inner=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
for p in "${pkgs[@]}"; do
  {
    echo "/* generated by android-build.sh: fields are inherited from $APP_PKG.R */"
    echo "package $p;"
    echo "public final class R {"
    echo "  private R() {}"
    for c in $inner; do echo "  public static final class $c extends $APP_PKG.R.$c { private $c() {} }"; done
    echo "}"
  } > "$T/generated-sources/r/$(echo "$p" | tr . /)/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
