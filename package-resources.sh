#!/bin/sh
# Packs the app's resources for the host: copies src/main/res to target/res, writes beside it
# values/public.xml, derived from R.java, so that every resource gets the id that R.java holds,
# and values/placeholders.xml, blank stand-ins for the art that is not in the code (each drawable
# and mipmap of R a transparent colour, each raw file of R but keep an alias of @raw/keep), then
# links them with the manifest into target/resources.ap_ by Debian's aapt.
# Usage: sh package-resources.sh ANDROID_ALL_JAR
set -e
cd "$(dirname "$0")"
rm -rf target/res
mkdir -p target
cp -r src/main/res target/res
awk -v pub=target/res/values/public.xml -v art=target/res/values/placeholders.xml '
BEGIN { print "<resources>" > pub; print "<resources>" > art }
/static final class/ { type = $5 }
/static int/ {
  split($4, f, /[=;]/); name = f[1]
  if (type == "drawable" || type == "mipmap") print "  <item type=\"" type "\" name=\"" name "\">#00000000</item>" > art
  if (type == "raw" && name != "keep") print "  <item type=\"raw\" name=\"" name "\">@raw/keep</item>" > art
  if (type == "style") gsub(/_/, ".", name)
  print "  <public type=\"" type "\" name=\"" name "\" id=\"" f[2] "\"/>" > pub
}
END { print "</resources>" > pub; print "</resources>" > art }
' src/main/java/com/melrezo/R.java
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
