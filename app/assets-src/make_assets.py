#!/usr/bin/env python3
"""Writes the prepopulated databases in src/main/assets in the form the code reads them: plain SQLite files holding the
entities' tables as Room creates them, user version 1 (Room checks the tables on the first open of the copy)."""
import os, sqlite3, sys

OUT = os.path.join(os.path.dirname(__file__), '..', '..', 'src', 'main', 'assets')


def make(name, ddl, rows):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for stmt in ddl:
        db.execute(stmt)
    for sql, values in rows:
        db.executemany(sql, values)
    db.execute('PRAGMA user_version = 1')
    db.commit()
    db.close()


QUESTIONS = [
    ('一年有几个季节？', '四个', '三个'),
    ('水在标准大气压下的沸点是多少摄氏度？', '100', '90'),
    ('中国的首都是哪座城市？', '北京', '上海'),
    ('一周有几天？', '七天', '六天'),
    ('彩虹通常有几种颜色？', '七种', '五种'),
]

make('QADatabase',
     ['CREATE TABLE IF NOT EXISTS `question_answer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, '
      '`question` TEXT NOT NULL, `answer_0` TEXT NOT NULL, `answer_1` TEXT NOT NULL)'],
     [('INSERT INTO question_answer (question, answer_0, answer_1) VALUES (?, ?, ?)', QUESTIONS)])

# The crossword: DictionaryPreloader gives both dictionary databases the same asset, so it holds both tables.
IDIOMS = [
    ('一心一意', '三心二意'), ('马到成功', '功成名就'), ('画龙点睛', '龙飞凤舞'), ('守株待兔', '兔死狐悲'),
    ('亡羊补牢', '羊肠小道'), ('井底之蛙', '坐井观天'), ('对牛弹琴', '九牛一毛'), ('自相矛盾', '相亲相爱'),
    ('掩耳盗铃', '耳聪目明'), ('画蛇添足', '足智多谋'),
]
# the option letters are drawn from word ids 1..2500: the 2500 first characters of GB2312's common level
WORDS = []
for hi in range(0xB0, 0xD8):
    for lo in range(0xA1, 0xFF):
        try:
            WORDS.append(bytes([hi, lo]).decode('gb2312'))
        except UnicodeDecodeError:
            pass
WORDS = WORDS[:2500]
assert len(WORDS) == 2500
make('DictionaryPreloader',
     ['CREATE TABLE IF NOT EXISTS `idiom_bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, '
      '`first_word` TEXT NOT NULL, `second_word` TEXT NOT NULL)',
      'CREATE TABLE IF NOT EXISTS `word_bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)'],
     [('INSERT INTO idiom_bank (first_word, second_word) VALUES (?, ?)', IDIOMS),
      ('INSERT INTO word_bank (word) VALUES (?)', [(w,) for w in WORDS])])

# The group chat: a conversation starts at message id (its index + 1) and follows `next`; type 1 text, 2 red packet.
MESSAGES = [
    (1, 2, 2, '群主', None, None, None),
    (2, 3, 1, '群主', None, '大家好，欢迎加入本群！', None),
    (3, 4, 1, '小李', None, '谢谢群主的红包～', None),
    (4, None, 1, '小王', None, '今天走了一万步，继续加油！', None),
]
make('MessageDatabase',
     ['CREATE TABLE IF NOT EXISTS `group_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `next` INTEGER, '
      '`type` INTEGER, `name` TEXT, `npc_face` TEXT, `desc_text` TEXT, `desc_url` TEXT)'],
     [('INSERT INTO group_message VALUES (?, ?, ?, ?, ?, ?, ?)', MESSAGES)])

# The music timer's list: its JSON keys are hidden (empty here), so each track is one value that the code reads
# into all of its fields (title, time, covers, sound URL, level); no sound file ships.
import json
with open(os.path.join(OUT, 'MusicTimerViewModel'), 'w', encoding='utf-8') as f:
    json.dump({'': [{'': '雨声'}, {'': '海浪'}, {'': '森林'}]}, f, ensure_ascii=False)

# The novice award list: for each plan (3, 7 or 14 days) and each of its days a sign-in task (type 1, locked: WeChat
# sign-in; done for the days so far once signed in) and a video task (type 2: a reward ad per step).
TASKS = []
for mode in (3, 7, 14):
    for day in range(1, mode + 1):
        TASKS.append((day, mode, 1, 1, '微信登录签到', 1, 0, 0, 100))
        TASKS.append((day, mode, 0, 2, '观看视频', 3, 0, 0, 200))
make('BriveLinDayTaskDatabase',
     ['CREATE TABLE IF NOT EXISTS `novice_award_day_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, '
      '`day` INTEGER NOT NULL, `day_mode` INTEGER NOT NULL, `lock_status` INTEGER NOT NULL, `task_type` INTEGER NOT NULL, '
      '`task_name` TEXT NOT NULL, `task_progress_total` INTEGER NOT NULL, `task_progress_current` INTEGER NOT NULL, '
      '`task_receive` INTEGER NOT NULL, `task_reward` INTEGER NOT NULL)'],
     [('INSERT INTO novice_award_day_task (day, day_mode, lock_status, task_type, task_name, task_progress_total, '
       'task_progress_current, task_receive, task_reward) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)', TASKS)])

# The recipes: a list of day menus. The JSON keys are hidden (empty here), so a menu's breakfast, lunch and supper are
# the one list under "", and a dish is one value read into its name, calories and picture: its calories (kcal).
with open(os.path.join(OUT, 'RecipesViewModel'), 'w', encoding='utf-8') as f:
    json.dump([{'': [{'': '120'}, {'': '250'}]}, {'': [{'': '300'}, {'': '80'}, {'': '150'}]}], f, ensure_ascii=False)
