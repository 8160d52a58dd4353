#!/bin/bash
# Developer tool, not part of CI: finds the largest set of main sources that compiles (javac over
# the whole tree, dropping the files with errors until the rest compiles) and writes the others
# into pom.xml's <excludes>; first fixes res/values/public.xml from the id-holder classes.
# Run from the project root: bash .ci/dev/compiling-set.sh   (first-round errors: target/dev/err1.txt)
set -e
W=target/dev; mkdir -p $W
mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=$W/cp.txt -Dmdep.includeScope=test
python3 .ci/dev/public.py
mvn -q generate-sources
rm -rf $W/aarclasses; mkdir -p $W/aarclasses
for j in target/aar/*/classes.jar target/aar/*/libs/*.jar; do unzip -qo "$j" -d $W/aarclasses; done
CP=$(cat $W/cp.txt):$W/aarclasses
find src/main/java stubs/java target/generated-sources/r -name '*.java' | grep -v 'xiaozhi/R\$' | sort > $W/files.txt
set +e
for i in $(seq 1 60); do
  rm -rf $W/out; mkdir -p $W/out
  javac -nowarn -encoding UTF-8 -proc:none --release 17 -Xmaxerrs 1000000 -cp "$CP" -d $W/out @$W/files.txt > $W/err.txt 2>&1
  rc=$?
  [ $i = 1 ] && cp $W/err.txt $W/err1.txt
  [ $rc = 0 ] && break
  grep -oE '^[^ ]+\.java:[0-9]+: error' $W/err.txt | sed 's/:[0-9]*: error//' | sort -u > $W/bad.txt
  [ -s $W/bad.txt ] || { tail -20 $W/err.txt; exit 1; }
  comm -23 $W/files.txt $W/bad.txt > $W/f2; mv $W/f2 $W/files.txt
done
echo "compiling set: $(grep -c src/main/java $W/files.txt) main files"
python3 .ci/dev/excludes.py $W
