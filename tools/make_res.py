#!/usr/bin/env python3
"""Writes the game data under res/ in its plainest working form: blank art of the sizes the code needs,
animations, fonts, language texts, levels, maps and minimal MIDI music (formats: see the loaders named below).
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


def png(w, h, rgba=(0, 0, 0, 0)):
    """A blank picture."""
    raw = b''.join(b'\0' + bytes(rgba) * w for _ in range(h))

    def chunk(t, d):
        return be('I', len(d)) + t + d + be('I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', be('IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# the printable characters that the fonts map to their blank glyph
FONT_CHARS = list(range(32, 127)) + list(range(0xC0, 0x100))


def flat(w, h):
    """Pixel bytes of a w x h sprite of colour 1: runs of 16 (4 run bits)."""
    n = w * h
    return bytes([0xF1]) * (n // 16) + (bytes([(n % 16 - 1) << 4 | 1]) if n % 16 else b'')


MIDI = b'MThd' + be('IHHH', 6, 0, 1, 96) + b'MTrk' + be('I', 4) + b'\x00\xff\x2f\x00'


# ---- Demon Killer: ZedAnimation (dk/single/z/playw/j2me/graphics/ZedAnimation.java) ----
def zed_body(sprites, frames, anims, col=None, att=None, colour=None):
    """From numSprites on. sprites [(w,h)]; frames [[(sprite,x,y)]]; anims [[(frame,duration)]];
    col/att: one (x,y,w,h) a frame. colour: ARGB4444 of a flat sprite, else the sprites are blank."""
    out = be('h', len(sprites))
    for w, h in sprites:
        out += bytes([(w >> 8) << 4 | (h >> 8), w & 255, h & 255])
    pixels, starts = b'', []
    for w, h in sprites:
        starts.append(len(pixels))
        if colour is not None:
            pixels += flat(w, h)
    out += bytes([1, 2, 4]) + be('HH', 0, colour or 0)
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


def zed(nanims, nframes, w=16, h=16, boxes=False, colour=None):
    """nanims animations over nframes frames of one w x h sprite standing on (0, 0) (anim i shows frame i % nframes)."""
    x, y = -w // 2, -h
    frames = [[(0, x, y)]] * nframes
    anims = [[(i % nframes, 10)] for i in range(nanims)]
    col = [(x, y, w, h)] * nframes if boxes else None
    att = [(x, y, w * 3, h)] * nframes if boxes else None
    return bytes([0, 1, 3 if boxes else 0, 0]) + zed_body([(w, h)], frames, anims, col, att, colour)


def dk():
    # images (MainCanvas, GameEngine)
    for name, w, h in [('zed', 126, 60), ('m_bg', 240, 320), ('splash', 240, 320), ('menubar', 240, 20),
                       ('mm_logo_1', 200, 40), ('mm_logo_2', 200, 40), ('heronormal', 24, 24),
                       ('herotransformation', 24, 24), ('bg3', 240, 320), ('bg4', 240, 320), ('down', 240, 40)]:
        write(D + name + '.png', png(w, h))
    for i in range(1, 8):
        write(D + 'img_level%d.png' % i, png(60, 40))
    for i in range(9):
        write(D + 'tileset%02d_16x16.png' % i, png(32, 16, (90, 70, 50, 255)))
    for name in ('bg', 'snd_cg'):
        write(D + name + '.mid', MIDI)
    # user interface animations: animation and frame counts that the code indexes
    for name, anims, frames, w, h in [('ingamemenu', 32, 45, 40, 16), ('avatarui', 16, 26, 16, 16),
                                      ('avatar', 9, 9, 32, 32), ('enemyavatar', 6, 6, 32, 32),
                                      ('touch_icon', 5, 5, 40, 40), ('combo', 11, 11, 16, 16),
                                      ('enemy_life_num', 10, 10, 8, 8), ('effect', 10, 10, 16, 16),
                                      ('cross', 2, 2, 16, 16), ('arrow', 1, 1, 16, 16), ('feather', 1, 1, 8, 8),
                                      ('stamp_pics', 1, 1, 16, 16)]:
        write(D + name + '.zif', zed(anims, frames, w, h))
    write(D + 'transformation.zif', zed(3, 3, 32, 48, boxes=True))
    write(D + 'timedoor.zif', zed(1, 1, 32, 48, boxes=True))
    # actors (DEFINE): the hero, enemies 9-13, bosses, the level-end flag
    write(D + 'hero.zif', zed(45, 45, 24, 48, boxes=True, colour=0xF36F))
    for name in ('tsz', 'enemy01', 'bang_monster', 'nazi', 'flymonster'):
        write(D + name + '.zif', zed(10, 10, 24, 48, boxes=True, colour=0xFC44))
    write(D + 'devil.zif', zed(11, 11, 48, 64, boxes=True, colour=0xF822))
    write(D + 'boss2.zif', zed(8, 8, 48, 64, boxes=True, colour=0xF822))
    write(D + 'dragon.zif', zed(4, 4, 64, 48, boxes=True, colour=0xF822))
    write(D + 'flydragon.zif', zed(18, 18, 64, 48, boxes=True, colour=0xF822))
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
    """nanims animations over nframes frames of one w x h sprite, centred; rects: (val, x, y, w, h) on
    every frame, read by GetColRect. colour: ARGB4444 of a flat sprite, else the sprite is blank."""
    pixels = flat(w, h) if colour else b''
    out = b'\0' + be('h', 1) + bytes([w, h, 1, 2, 4]) + be('HH', 0, colour or 0)
    out += be('ii', len(pixels), 0) + pixels
    out += be('h', nframes) + b''.join(be('h', i + 1) for i in range(nframes))
    out += bytes([0, -w // 2 & 255, -h // 2 & 255]) * nframes
    out += be('h', nanims) + b''.join(be('h', i + 1) for i in range(nanims))
    out += b''.join(bytes([i % nframes, 10, 0]) for i in range(nanims))
    if rects:
        rect = b''.join(be('hhhhb', x, y, rw, rh, val) for val, x, y, rw, rh in rects)
        out += be('h', nframes) + (bytes([len(rects)]) + rect + b'\0') * nframes
    return out


def dg():
    body = (0, -12, -12, 24, 24)
    for name, anims, frames, w, h, rects, colour in [
            ('menu', 89, 14, 120, 30, (), None),
            ('herobody', 16, 16, 32, 32, (body, (1, 12, -4, 8, 8), (3, 0, -16, 40, 32)), 0xF36F),
            ('heroweapon0', 16, 16, 32, 32, (), None), ('hero1', 16, 16, 32, 32, (), None),
            ('bullet', 11, 11, 8, 8, ((0, -4, -4, 8, 8),), 0xFFF4), ('mofa', 5, 5, 32, 32, (body,), None),
            ('bonus', 1, 1, 16, 16, ((0, -8, -8, 16, 16),), 0xF4F4),
            ('playerui', 34, 34, 64, 16, ((0, 4, 2, 56, 4), (1, 4, 8, 56, 4), (3, 4, 2, 56, 4)), None),
            ('ts', 2, 2, 16, 16, (), None), ('blood', 2, 2, 16, 16, (), None),
            ('boom00', 1, 1, 16, 16, (), None), ('boom01', 1, 1, 16, 16, (), None), ('boom02', 1, 1, 16, 16, (), None),
            ('fire02', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF84),
            ('fire03', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF84),
            ('dandan', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF84),
            ('boss_fire', 15, 15, 8, 8, ((0, -4, -4, 8, 8), (3, -4, -4, 8, 8)), 0xFF84),
            ('enemy01', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFC44),
            ('enemy02', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFC44),
            ('enemy04', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFC44),
            ('enemy04_1', 19, 19, 32, 32, (body, (3, -24, -12, 24, 24)), 0xFC44),
            ('boss6', 16, 16, 64, 64, ((0, -28, -28, 56, 56), (3, -40, -20, 40, 40)), 0xF822)]:
        write(RAW + name + '.pif', pif(anims, frames, w, h, rects, colour))
    # font (PWPiFont): a blank 6x10 glyph for every printable character
    write(RAW + 'smallfont.pif', bytes([0, 10, 12, 1, 4]) + be('i', len(FONT_CHARS))
          + b''.join(be('Hh', c, 0) for c in FONT_CHARS)
          + pif(1, 1, 6, 10))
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
    write(RAW + 'zed.png', png(126, 60))
    write(D + 'm_bg_dh.png', png(240, 320))
    write(D + 'map00.png', png(240, 284, (40, 90, 40, 255)))
    write(RAW + 'm_bg.png', png(240, 320))
    write(RAW + 'm_bg_legend.png', png(320, 480))
    write(RAW + 'map00.png', png(240, 284, (40, 90, 40, 255)))
    write(RAW + 'map00_legend.png', png(320, 444, (40, 90, 40, 255)))
    for name in ('menusound', 'forest', 'castle', 'sky'):
        write(RAW + name + '.mid', MIDI)


if __name__ == '__main__':
    dk()
    dg()
