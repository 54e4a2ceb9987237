# Native part of the build, run by Maven (mvn test): SWIG makes the module class jtamer and the
# JNI glue from src/main/swig/jtamer.i and stubs/tamer/tamer.h; g++ builds the stand-in
# libtamer.so and the glue libjtamer.so into target/native.
SHELL = /bin/bash
JAVA_HOME ?= $(shell dirname $$(dirname $$(readlink -f $$(which javac))))
CXXFLAGS = -std=c++17 -O2 -fPIC -Wall
SWIG_DIR = target/swig
GEN_DIR = target/generated-sources/swig/eu/lanvolia/jtamer
NATIVE = target/native
JNI_CLASS = src/main/java/eu/lanvolia/jtamer/jtamerJNI.java
STUB_SRC = $(wildcard stubs/tamer/*.cc)
# The natives of a jtamerJNI.java, one a line, without parameter names.
natives = grep -hE 'static +native ' $(1) | sed -E 's/.* native +//; s/\).*/)/; s/[[:space:]]+/ /g; s/ +[A-Za-z0-9_]+ *([,)])/\1/g' | sort

all: $(NATIVE)/libjtamer.so

$(SWIG_DIR)/jtamer_wrap.cxx: src/main/swig/jtamer.i stubs/tamer/tamer.h $(JNI_CLASS)
	rm -rf $(SWIG_DIR) && mkdir -p $(SWIG_DIR)/java $(GEN_DIR)
	swig -c++ -java -package eu.lanvolia.jtamer -Istubs/tamer -outdir $(SWIG_DIR)/java -o $@ $<
	cp $(SWIG_DIR)/java/jtamer.java $(GEN_DIR)/
	@diff <($(call natives,$(JNI_CLASS))) <($(call natives,$(SWIG_DIR)/java/jtamerJNI.java)) || \
	  { echo "SWIG's jtamerJNI natives differ from $(JNI_CLASS)"; rm -f $@; exit 1; }

$(NATIVE)/libtamer.so: $(STUB_SRC) $(wildcard stubs/tamer/*.h)
	mkdir -p $(NATIVE)
	g++ $(CXXFLAGS) -shared -o $@ $(STUB_SRC)

$(NATIVE)/libjtamer.so: $(SWIG_DIR)/jtamer_wrap.cxx $(NATIVE)/libtamer.so
	g++ $(CXXFLAGS) -fno-strict-aliasing -shared -Istubs/tamer -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux \
	  -o $@ $< -L$(NATIVE) -ltamer -Wl,-rpath,'$$ORIGIN'
