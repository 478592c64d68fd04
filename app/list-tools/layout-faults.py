#!/usr/bin/env python3
"""Lists layout faults that leave views overlapping, 0 px or off the screen (issue 28's script):
a LinearLayout of two or more views with no orientation; a view that fills a LinearLayout's direction (match_parent)
ahead of others; three or more views with no place in a FrameLayout, RelativeLayout or ConstraintLayout."""
import sys, os, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
P = '{http://schemas.android.com/apk/res-auto}'

def name(e):
    return e.attrib.get(A + 'id', e.tag.split('.')[-1]).replace('@+id/', '')

def placed(parent, c):
    kind = parent.tag.split('.')[-1]
    keys = c.attrib.keys()
    if kind == 'FrameLayout' or kind.endswith('CardView') or kind in ('ScrollView', 'NestedScrollView'):
        return A + 'layout_gravity' in keys
    if kind == 'RelativeLayout':
        return any(k.startswith(A + 'layout_') and k not in (A + 'layout_width', A + 'layout_height') and 'margin' not in k for k in keys)
    if kind == 'ConstraintLayout':
        return any(k.startswith(P + 'layout_constraint') and ('_to' in k) for k in keys)
    return True

def check(path):
    out = []
    root = ET.parse(path).getroot()
    for p in root.iter():
        kids = [c for c in p if c.tag not in ('include', 'merge', 'requestFocus', 'tag')]
        kind = p.tag.split('.')[-1]
        if kind == 'LinearLayout' and len(kids) >= 2:
            o = p.attrib.get(A + 'orientation')
            if o is None:
                out.append('LinearLayout %s: %d views, no orientation' % (name(p), len(kids)))
            dim = A + ('layout_height' if o == 'vertical' else 'layout_width')
            for i, c in enumerate(kids[:-1]):
                if c.attrib.get(dim) in ('match_parent', 'fill_parent') and not c.attrib.get(A + 'layout_weight'):
                    out.append('LinearLayout %s: %s fills it ahead of %d more' % (name(p), name(c), len(kids) - i - 1))
        if kind in ('FrameLayout', 'RelativeLayout', 'ConstraintLayout') or kind.endswith('CardView'):
            loose = [c for c in kids if not placed(p, c)]
            if len(loose) >= 3:
                out.append('%s %s: %d views with no place (%s)' % (kind, name(p), len(loose), ', '.join(name(c) for c in loose)))
    return out

if __name__ == '__main__':
    d = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res/layout'
    n = 0
    for f in sorted(os.listdir(d)):
        if f.endswith('.xml'):
            for line in check(os.path.join(d, f)):
                print('%s: %s' % (f, line)); n += 1
    print('%d faults' % n, file=sys.stderr)
