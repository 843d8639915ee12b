#!/usr/bin/env python3
"""Writes the game data under res/ in its plainest working form: stand-in art of the sizes the code needs (solid
blocks in colours that tell them apart), animations, fonts (blank glyphs), language texts, levels, maps and minimal
MIDI music (formats: see the loaders named below).
Run from the repository root: python3 tools/make_res.py"""
import os
import struct
import zlib

from lang_texts import DK_LANG, DG_LANG

D, RAW = 'res/drawable-nodpi/', 'res/raw/'


def write(path, data):
    with open(path, 'wb') as f:
        f.write(data)


def be(fmt, *v):
    return struct.pack('>' + fmt, *v)


def png(w, h, rgba):
    """A picture of one colour."""
    raw = b''.join(b'\0' + bytes(rgba) * w for _ in range(h))

    def chunk(t, d):
        return be('I', len(d)) + t + d + be('I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', be('IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# the printable characters that the fonts map to their blank glyph
FONT_CHARS = list(range(32, 127)) + list(range(0xC0, 0x100))


def flat(w, h, index=1):
    """Pixel bytes of a w x h sprite of palette colour index: runs of 16 (4 run bits)."""
    n = w * h
    return bytes([0xF0 | index]) * (n // 16) + (bytes([(n % 16 - 1) << 4 | index]) if n % 16 else b'')


# ARGB4444 colours that tell the frames of an animation (and one animation from the next) apart
COLOURS = [0xFE44, 0xF4C4, 0xF45E, 0xFEC4, 0xF4CC, 0xFC4C, 0xFF94, 0xF9E4, 0xF8AF, 0xFE8A, 0xF94F, 0xF4E9,
           0xFCCC, 0xF999, 0xFA63]
_next = [0]


def colours(n):
    """n colours, each animation starting where the one before it stopped."""
    out = [COLOURS[(_next[0] + i) % len(COLOURS)] for i in range(min(n, len(COLOURS)))]
    _next[0] += len(out)
    return out


def rgb(c):
    """An ARGB4444 colour as RGBA bytes."""
    return tuple((c >> s & 15) * 17 for s in (8, 4, 0, 12))


def shape(name, colour, size):
    """A drawable that only shows (no code decodes it): one solid rectangle, in place of a picture of that name."""
    if os.path.exists(D + name + '.png'):
        os.remove(D + name + '.png')
    write(D + name + '.xml', ('<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
                              '    <solid android:color="#%02X%02X%02X" />\n'
                              '    <size android:width="%ddp" android:height="%ddp" />\n'
                              '</shape>\n' % (rgb(colour)[:3] + (size, size))).encode())


# the pictures that only R.java names: no code shows or decodes them (deadgrass, deadtree, twistlight are read as
# animations, and font240, pic_font240, titlefont are fonts: they stay as they are)
UNUSED = """ad01 ad02 ad03 ad04 ad05 balcony1 bianshen bisha blood2 boom booth boss box box1 cg chair die dieman2 door02
door1 dove dustbin firebarrel flutter_rock flutter_rock1 gate go heroine hurtnumber img_firebarrel items launchscreen
light01 light03 logo ok old_car paint01 plainticon plant01 punch roadblock score ship ship2 shot sofa01
stairs statue1 test tomb trash tree_root wall windows01 windows02 windows06 windows07 zico""".split()


MIDI = b'MThd' + be('IHHH', 6, 0, 1, 96) + b'MTrk' + be('I', 4) + b'\x00\xff\x2f\x00'


# ---- Demon Killer: ZedAnimation (dk/single/z/playw/j2me/graphics/ZedAnimation.java) ----
def zed_body(sprites, frames, anims, col=None, att=None, palette=None):
    """From numSprites on. sprites [(w,h)]; frames [[(sprite,x,y)]]; anims [[(frame,duration)]];
    col/att: one (x,y,w,h) a frame. palette: ARGB4444 of flat sprites, one a sprite, else they are blank."""
    out = be('h', len(sprites))
    for w, h in sprites:
        out += bytes([(w >> 8) << 4 | (h >> 8), w & 255, h & 255])
    pixels, starts = b'', []
    for i, (w, h) in enumerate(sprites):
        starts.append(len(pixels))
        if palette:
            pixels += flat(w, h, 1 + i)
    entries = [0] + (palette or [0])  # index 0 is clear
    out += bytes([1, len(entries), 4]) + b''.join(be('H', c) for c in entries)
    out += be('i', len(pixels)) + b''.join(be('i', s) for s in starts) + pixels
    out += be('h', len(frames))
    total = 0
    for f in frames:
        total += len(f)
        out += be('h', total)
    for f in frames:
        for s, x, y in f:
            out += bytes([(s >> 8) << 7 | ((x >> 8) & 3) << 5 | ((y >> 8) & 3) << 3, s & 255, x & 255, y & 255])
    out += be('h', len(anims))
    total = 0
    for a in anims:
        total += len(a)
        out += be('h', total)
    for a in anims:
        for fr, dur in a:
            out += bytes([fr, dur])
    for boxes in (col, att):
        if boxes:
            out += b''.join(be('hhhh', *b) for b in boxes)
    return out


def zed(nanims, nframes, w=16, h=16, boxes=False, colour=None, centred=False):
    """nanims animations over nframes frames of w x h sprites standing on (0, 0), or centred on it (anim i shows
    frame i % nframes). colour: ARGB4444 of one sprite, else each frame has its own colour (as far as they go)."""
    x, y = -w // 2, -h // 2 if centred else -h
    palette = [colour] if colour else colours(nframes)
    frames = [[(i % len(palette), x, y)] for i in range(nframes)]
    anims = [[(i % nframes, 10)] for i in range(nanims)]
    col = [(x, y, w, h)] * nframes if boxes else None
    att = [(x, y, w * 3, h)] * nframes if boxes else None
    return bytes([0, 1, 3 if boxes else 0, 0]) + zed_body([(w, h)] * len(palette), frames, anims, col, att, palette)


def dk():
    # images (MainCanvas, GameEngine): backgrounds dark, so that text stays readable on them
    for name, w, h, colour in [('zed', 126, 60, 0xFEC4), ('m_bg', 240, 320, 0xF224), ('splash', 240, 320, 0xF413),
                               ('menubar', 240, 20, 0xF679), ('mm_logo_1', 200, 40, 0xFC42),
                               ('mm_logo_2', 200, 40, 0xF47C), ('heronormal', 24, 24, 0xF8AF),
                               ('herotransformation', 24, 24, 0xFE8A), ('bg3', 240, 320, 0xF243),
                               ('bg4', 240, 320, 0xF322), ('down', 240, 40, 0xF333)]:
        write(D + name + '.png', png(w, h, rgb(colour)))
    for i in range(1, 8):
        write(D + 'img_level%d.png' % i, png(60, 40, rgb(COLOURS[i])))
    for i, colour in enumerate([0xF543, 0xF554, 0xF456, 0xF644, 0xF564, 0xF465, 0xF646, 0xF653, 0xF556]):
        write(D + 'tileset%02d_16x16.png' % i, png(32, 16, rgb(colour)))
    for name in ('bg', 'snd_cg'):
        write(D + name + '.mid', MIDI)
    # user interface animations: animation and frame counts that the code indexes
    for name, anims, frames, w, h in [('ingamemenu', 32, 45, 40, 16), ('avatarui', 16, 26, 16, 16),
                                      ('avatar', 9, 9, 32, 32), ('enemyavatar', 6, 6, 32, 32),
                                      ('combo', 11, 11, 16, 16),
                                      ('enemy_life_num', 10, 10, 8, 8), ('effect', 10, 10, 16, 16),
                                      ('cross', 2, 2, 16, 16), ('arrow', 1, 1, 16, 16), ('feather', 1, 1, 8, 8),
                                      ('stamp_pics', 1, 1, 16, 16)]:
        write(D + name + '.zif', zed(anims, frames, w, h))
    write(D + 'touch_icon.zif', zed(5, 5, 40, 40, centred=True))  # centred on the keys' touch regions
    write(D + 'transformation.zif', zed(3, 3, 32, 48, boxes=True))
    write(D + 'timedoor.zif', zed(1, 1, 32, 48, boxes=True))
    write(D + 'shredblood.zif', zed(2, 2, 64, 64, colour=0xFA11))  # bloody mode's blood on the screen
    # actors (DEFINE): the hero, enemies 9-13, bosses, the level-end flag
    write(D + 'hero.zif', zed(45, 45, 24, 48, boxes=True, colour=0xF36F))
    for name, colour in [('tsz', 0xFC44), ('enemy01', 0xFE84), ('bang_monster', 0xFCC4), ('nazi', 0xF8C4),
                         ('flymonster', 0xF4CC)]:
        write(D + name + '.zif', zed(10, 10, 24, 48, boxes=True, colour=colour))
    write(D + 'devil.zif', zed(11, 11, 48, 64, boxes=True, colour=0xF822))
    write(D + 'boss2.zif', zed(8, 8, 48, 64, boxes=True, colour=0xF826))
    write(D + 'dragon.zif', zed(4, 4, 64, 48, boxes=True, colour=0xF842))
    write(D + 'flydragon.zif', zed(18, 18, 64, 48, boxes=True, colour=0xF482))
    write(D + 'flag.zif', zed(1, 1, 16, 32, boxes=True))
    write(D + 'missilesicon.zif', zed(1, 1, 16, 16, boxes=True, colour=0xFFF4))
    # font (PWPiFont): a blank 6x10 glyph for every printable character
    write(D + 'fontm.zif', bytes([0, 1, 0, 1, 12, 12, 1, 4]) + be('h', len(FONT_CHARS))
          + b''.join(be('Hh', c, 0) for c in FONT_CHARS) + zed_body([(6, 10)], [[(0, 0, 0)]], [[(0, 1)]]))
    # languages (MainCanvas.loadLangData): one CRLF line an index
    for code, lines in DK_LANG.items():
        write(D + 'lang' + code + '.txt', ''.join(l + '\r\n' for l in lines).encode('utf-8'))
    dk_levels()


def dk_map(width, height):
    """Map.java: two layers (the floor in layer 0) and the collision nibbles (1 = wall: the upper half,
    where the hero can't walk)."""
    floor = height // 2
    layer0 = [1 if y >= floor else 0 for y in range(height) for x in range(width)]
    coll = [0 if y >= floor else 1 for y in range(height) for x in range(width)]
    if len(coll) % 2:
        coll.append(0)
    return (be('hhBBBB', width, height, 16, 16, 0, 0) + b''.join(be('h', t) for t in layer0)
            + be('h', 0) * (width * height) + bytes(coll[i] << 4 | coll[i + 1] for i in range(0, len(coll), 2)))


def actor(atype, x, y, zone=(0, 0, 0, 0), params=()):
    """GameEngine/Actor.readActorFromStream (animation 0, no transform)."""
    return (b'\0' + be('h', atype) + bytes([0, 0, len(params)]) + be('hh', x, y) + be('hhhh', *zone)
            + b''.join(be('h', p) for p in params))


def trailer(actor_id, x, y):
    """GameEngine.loadTrailer: a trailer of one timeline with one keyframe and no text."""
    return be('h', 20) + b'\1' + be('h', actor_id) + b'\1' + be('hbhhhbhbb', 0, 0, 0, x, y, 0, 0, 0, 0)


def dk_levels():
    ground, width = 240, 60
    end = width * 16 - 40
    enemy = {0: 9, 1: 13, 2: 12, 3: 10, 4: 11, 5: 11, 6: 12}
    for level in range(7):
        actors = [actor(2, 40, ground), actor(enemy[level], 300, ground, params=(0, 0, 0))]
        trailers = []
        # the end trigger: params scene width, end trailer (-1: straight to the statistics)
        if level == 1:  # the fly level: the dragon boss ends it; the map scrolls the items by the scene's
            # width less the screen's, which leaves the trigger out of reach and the missiles (46) on screen
            actors.append(actor(16, 600, 120))
            actors.append(actor(1, end + 400, ground, (-20, -64, 40, 64), (width * 16, -1)))
            actors += [actor(46, end - 180 + 50 * i, 110 if i % 2 else 160) for i in range(4)]
        else:
            actors.append(actor(1, end, ground, (-20, -64, 40, 64), (width * 16, -1)))
        boss = {2: 15, 4: 17, 6: 14}.get(level)
        if boss:  # a camera whose zone starts the boss's trailer 0; trailer 1 follows the boss's death. The
            # boss acts once the hero is in its zone. FlyDragon stands on the hero's line too: its art flies, and
            # the hero hits it there once the steel floor has felled it
            actors.append(actor(boss, 600, ground, (-240, -160, 480, 320)))
            actors.append(actor(0, 500, ground, (-40, -200, 40, 80)))
            trailers = [trailer(len(actors) - 1, 500, ground), trailer(len(actors) - 2, 600, ground)]
        write(D + 'level_%d.bin' % level, be('ib', 0, level) + be('h', len(actors)) + b''.join(actors)
              + bytes([len(trailers), 0]) + b''.join(trailers))
        write(D + 'level%d.bin' % level, dk_map(width, 20))


# ---- Dragon Guardian: PIF animations (dh/*/j2me/graphics/PWPifLifeAnimations.java, palette constructor) ----
def pif(nanims, nframes, w=16, h=16, rects=(), colour=None):
    """nanims animations over nframes frames of w x h sprites, centred; rects: (val, x, y, w, h) on
    every frame, read by GetColRect. colour: ARGB4444 of one flat sprite, 0 a blank one, else each frame has
    its own colour (as far as they go)."""
    palette = [colour] if colour is not None else colours(nframes)
    pixels = b''.join(flat(w, h, 1 + i) for i in range(len(palette))) if colour != 0 else b''
    out = b'\0' + be('h', len(palette)) + bytes([w, h]) * len(palette) + bytes([1, len(palette) + 1, 4])
    out += b''.join(be('H', c) for c in [0] + palette)
    out += be('i', len(pixels)) + b''.join(be('i', len(pixels) // len(palette) * i) for i in range(len(palette)))
    out += pixels + be('h', nframes) + b''.join(be('h', i + 1) for i in range(nframes))
    out += b''.join(bytes([i % len(palette), -w // 2 & 255, -h // 2 & 255]) for i in range(nframes))
    out += be('h', nanims) + b''.join(be('h', i + 1) for i in range(nanims))
    out += b''.join(bytes([i % nframes, 10, 0]) for i in range(nanims))
    if rects:
        rect = b''.join(be('hhhhb', x, y, rw, rh, val) for val, x, y, rw, rh in rects)
        out += be('h', nframes) + (bytes([len(rects)]) + rect + b'\0') * nframes
    return out


def dg():
    body = (0, -12, -12, 24, 24)
    for name, anims, frames, w, h, rects, colour in [
            ('menu', 89, 14, 30, 30, (), None),
            ('herobody', 16, 16, 32, 32, (body, (1, 12, -4, 8, 8), (3, 0, -16, 40, 32)), 0xF36F),
            ('heroweapon0', 16, 16, 24, 6, (), None), ('hero1', 16, 16, 24, 6, (), None),  # thin: the body shows
            ('bullet', 11, 11, 8, 8, ((0, -4, -4, 8, 8),), 0xFFF4), ('mofa', 5, 5, 32, 32, (body,), None),
            ('bonus', 1, 1, 16, 16, ((0, -8, -8, 16, 16),), 0xF4F4),
            ('playerui', 34, 34, 64, 16, ((0, 4, 2, 56, 4), (1, 4, 8, 56, 4), (3, 4, 2, 56, 4)), None),
            ('ts', 2, 2, 16, 16, (), None), ('blood', 2, 2, 16, 16, (), None),
            ('boom00', 1, 1, 16, 16, (), None), ('boom01', 1, 1, 16, 16, (), None), ('boom02', 1, 1, 16, 16, (), None),
            ('fire02', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF84),
            ('fire03', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF48),
            ('dandan', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFFAF),
            ('boss_fire', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF44),
            ('enemy01', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFC44),
            ('enemy02', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFE84),
            ('enemy04', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFCC4),
            ('enemy04_1', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xF8C4),
            ('boss6', 16, 16, 64, 64, ((0, -28, -28, 56, 56), (3, -40, -20, 40, 40)), 0xF822)]:
        write(RAW + name + '.pif', pif(anims, frames, w, h, rects, colour))
    # font (PWPiFont): a blank 6x10 glyph for every printable character
    write(RAW + 'smallfont.pif', bytes([0, 10, 12, 1, 4]) + be('i', len(FONT_CHARS))
          + b''.join(be('Hh', c, 0) for c in FONT_CHARS)
          + pif(1, 1, 6, 10, colour=0))
    for code, lines in DG_LANG.items():
        write(RAW + 'lang' + code + '.txt', ''.join(l + '\n' for l in lines).encode('utf-8'))
    # enemy attributes (EnemyBase.loadEnemyAttribute): type, level, soul, HP/MP drop, 4 melee and 4 ranged
    # damages, speed2, life; for the types the level scripts and the Enemy code use
    rows = [(t, lv, 10, 10, 10, 1, 1, 1, 1, 1, 1, 1, 1, 0, 100 if t == 24 else 20)
            for t in (0, 1, 13, 17, 19, 24) for lv in range(3)]
    write(RAW + 'enemy0.bin', be('h', len(rows)) + b''.join(be('15h', *r) for r in rows))
    # level scripts (GameCommands.loadCommands): time, command, id, type, level, speed, src x, y, dest x, y,
    # 5 ids that must be dead, drop mask. Commands: 0 add enemy, 1 wait until all are killed, 5 level finished
    for level in range(3):
        common = (-1, -1, -1, -1, -1)
        second = 1 if level == 0 else 19
        cmds = [(1, 0, 0, 0, level, 2, 110, 30, 0, 30) + common + (1,),
                (2, 0, 1, second, level, 2, 110, 70, 1, 70) + common + (0,),
                (3, 0, 2, 13, level, 2, 110, 50, 2, 50) + common + (1,),
                (0, 1, 0, 0, 0, 0, 0, 0, 0, 0) + common + (0,),
                (1, 0, 3, 24, level, 2, 110, 50, 80, 50) + common + (0,),
                (0, 1, 0, 0, 0, 0, 0, 0, 0, 0) + common + (0,),
                (0, 5, 0, 0, 0, 0, 0, 0, 0, 0) + common + (0,)]
        write(RAW + 'lv%d.bin' % level, be('h', len(cmds)) + b''.join(be('16h', *c) for c in cmds))
    # pictures: logo (only its height is used), menu backgrounds, the play area's map for each screen logic
    write(RAW + 'zed.png', png(126, 60, rgb(0xFEC4)))
    write(D + 'm_bg_dh.png', png(240, 320, rgb(0xF224)))
    write(D + 'map00.png', png(240, 284, (40, 90, 40, 255)))
    write(RAW + 'm_bg.png', png(240, 320, rgb(0xF224)))
    write(RAW + 'm_bg_legend.png', png(320, 480, rgb(0xF224)))
    write(RAW + 'map00.png', png(240, 284, (40, 90, 40, 255)))
    write(RAW + 'map00_legend.png', png(320, 444, (40, 90, 40, 255)))
    for name in ('menusound', 'forest', 'castle', 'sky'):
        write(RAW + name + '.mid', MIDI)


if __name__ == '__main__':
    dk()
    dg()
    shape('icon', 0xFC42, 48)  # the launcher's icon
    for i, name in enumerate(UNUSED):
        shape(name, COLOURS[i % len(COLOURS)], 32)
