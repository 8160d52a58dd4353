#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml: keeps its hand-made entries, adds an entry for every
resource that exists (own res or appcompat's) and that an id-holder class numbers. Reports clashes."""
import os, re, sys, glob
ROOT=os.environ.get('ROOT','.'); J=ROOT+'/src/main/java/com/alnedex/'
RES=[ROOT+'/src/main/res', ROOT+'/target/aar/appcompat-v7/res']
HOLDERS={'resources/StringResources.java':'string','taopikesdk/StringResIds.java':'string',
 'resources/MiscResources.java':'raw','taopikesdk/DrawableResIds.java':'drawable',
 'libemojicon/EmojiResourceIds.java':'drawable','taopikesdk/ColorRes.java':'color',
 'xiaozhi/R$color.java':'color','xiaozhi/R$dimen.java':'dimen','xiaozhi/R$integer.java':'integer',
 'taopikesdk/ArrayRes.java':'array','taopikesdk/ResourceIds2.java':'id','libemojicon/ResourceIds.java':'id'}
exist=set(); layout_ids=set()
for rd in RES:
    for d in os.listdir(rd):
        base=d.split('-')[0]; p=os.path.join(rd,d)
        for f in os.listdir(p):
            fp=os.path.join(p,f)
            if base=='values':
                s=open(fp,encoding='utf-8').read()
                for tag,name in re.findall(r'<(string|color|dimen|integer|bool|string-array|integer-array|array|style|attr|item|plurals|declare-styleable|drawable)\b[^>]*?\bname="([^"]+)"',s):
                    if tag=='item':
                        m=re.search(r'<item\b[^>]*name="%s"[^>]*type="(\w+)"'%re.escape(name),s) or re.search(r'<item\b[^>]*type="(\w+)"[^>]*name="%s"'%re.escape(name),s)
                        if m: exist.add((m.group(1),name))
                        continue
                    t={'string-array':'array','integer-array':'array'}.get(tag,tag)
                    if t=='declare-styleable': continue
                    exist.add((t,name))
                    if t=='style': pass
            else:
                exist.add((base if base!='mipmap' else 'mipmap', f.split('.')[0]))
                if f.endswith('.xml'):
                    if rd==RES[0]:  # aapt takes public ids only for ids declared in values: declare them
                        for n in re.findall(r'@\+id/(\w+)',open(fp,encoding='utf-8').read()): layout_ids.add(n)
pub=ROOT+'/src/main/res/values/public.xml'
cur=re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"',open(pub).read()) if os.path.exists(pub) else []
entries={}
for t,n,i in cur: entries[(t,n)]=int(i,16)
for f,t in HOLDERS.items():
    s=open(J+f,encoding='utf-8').read()
    for n,v in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{9,10})\s*;',s):
        if ((t,n) in exist or (t=='id' and n in layout_ids)) and (t,n) not in entries: entries[(t,n)]=int(v,0)
need=[n for (t,n) in entries if t=='id' and n in layout_ids and ('id',n) not in exist]
if need:
    ids=ROOT+'/src/main/res/values/ids.xml'
    t=open(ids,encoding='utf-8').read() if os.path.exists(ids) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    k=t.rindex('</resources>')
    t=t[:k]+''.join('    <item type="id" name="%s" />\n'%n for n in sorted(set(need)))+t[k:]
    open(ids,'w',encoding='utf-8').write(t)
    for n in need: exist.add(('id',n))
# clash report
bytype={}; byid={}
for (t,n),i in entries.items():
    bytype.setdefault((i>>16)&0xff,set()).add(t)
    if i in byid and byid[i]!=(t,n): print('CLASH same id',hex(i),byid[i],(t,n))
    byid[i]=(t,n)
for b,ts in bytype.items():
    if len(ts)>1: print('CLASH type byte %02x:'%b,ts)
cur_only=set((t,n) for t,n,i in cur)
ents=[e for e in entries if e in exist]
for e in entries:
    if e not in exist: print('dropped (no such resource):',e)
out=['<?xml version="1.0" encoding="utf-8"?>',
 '<!-- Fixed ids of the resources that the code names by number or through an id-holder class',
 '     (resources/*Resources, taopikesdk/*ResIds, libemojicon/*ResourceIds, xiaozhi/R$color ...). -->',
 '<resources>']
for t,n in sorted(ents,key=lambda e:entries[e]):
    out.append('    <public type="%s" name="%s" id="0x%08x" />'%(t,n,entries[(t,n)]))
out.append('</resources>')
open(pub,'w').write('\n'.join(out)+'\n')
print(len(ents),'public entries')
