# Rewrites pom.xml's <excludes> from WORKDIR/files.txt (the compiling set) and .ci/dev/kept-out.txt.
import os, re, sys
root=os.environ.get('ROOT','.')+'/src/main/java/'
inc=set(l.strip()[len('src/main/java/'):] for l in open(sys.argv[1]+'/files.txt') if l.startswith('src/main/java/'))
force=[l.strip() for l in open(os.environ.get('ROOT','.')+'/.ci/dev/kept-out.txt')]
inc-=set(force)
allf=[]
for d,_,fs in os.walk(root):
    for f in fs:
        if f.endswith('.java'): allf.append(os.path.relpath(os.path.join(d,f),root))
out=[]
def walk(rel):
    full=os.path.join(root,rel)
    files=[f for f in allf if f.startswith(rel+'/') ] if rel else allf
    if rel and not any(f in inc for f in files):
        out.append(rel+'/**'); return
    for e in sorted(os.listdir(full)):
        p=os.path.join(rel,e) if rel else e
        if os.path.isdir(os.path.join(root,p)): walk(p)
        elif p.endswith('.java') and p not in inc and not re.search(r'xiaozhi/R\$',p): out.append(p)
walk('')
pom=open(os.environ.get('ROOT','.')+'/pom.xml').read()
start='<!-- not in the build yet: they don\'t compile (README) -->\n'
i=pom.index(start)+len(start); j=pom.index('</excludes>')
body=''.join('                        <exclude>%s</exclude>\n'%x for x in out)
pom=pom[:i]+body+'                    '+pom[j:]
open(os.environ.get('ROOT','.')+'/pom.xml','w').write(pom)
print(len(out),'excludes')
